package com.valvanix.gpsfinder.ui;

import android.content.ComponentCallbacks;

import analytics.AnalyticsTracker;

import b4.hk;

import y8.a_2;

import z8.i_2;
import z8.p;

public final class SettingsTrackerProvider extends i_2 implements a_2 {
    public final ComponentCallbacks $this_inject;

    public SettingsTrackerProvider(ComponentCallbacks componentCallbacks, aa.a_2 qualifier, a_2 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }

    @Override
    public final Object b() {
        return hk.f(this.$this_inject).b(p.a(AnalyticsTracker.class), null, null);
    }
}
