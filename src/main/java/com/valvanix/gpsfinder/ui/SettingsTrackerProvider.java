/*
 * Makes the same Koin lookup as HelpTrackerProvider, for SettingsActivity's lazy tracker. invoke
 * asks the Koin instance reachable through the stored component for an AnalyticsTracker by type,
 * with no qualifier or parameters.
 */
package com.valvanix.gpsfinder.ui;

import android.content.ComponentCallbacks;

import analytics.AnalyticsTracker;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SettingsTrackerProvider extends Lambda implements Function0 {
    public final ComponentCallbacks $this_inject;

    public SettingsTrackerProvider(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        // Each call performs a new lookup; the SYNCHRONIZED lazy in SettingsActivity makes it run
        // at most once per activity unless it throws.
        return ComponentCallbackExtKt.getKoin(this.$this_inject).get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null);
    }
}
