/*
 * A deferred lookup of AppSettings: b() calls hk.f on the ComponentCallbacks kept from
 * construction, then passes the AppSettings class through p.a and two null arguments to the
 * result's b.
 */
package com.valvanix.gpsfinder.ui.place;

import android.content.ComponentCallbacks;

import b4.hk;

import commons.AppSettings;

import y8.a_2;

import z8.i_2;
import z8.p;

public final class SettingsProvider extends i_2 implements a_2 {

  public final ComponentCallbacks $this_inject;

  public SettingsProvider(ComponentCallbacks callbacks, aa.a_2 qualifier, a_2 parameters) {

    super(0);
    this.$this_inject = callbacks;
  }

  @Override
  public final Object b() {

    return hk.f($this_inject).b(p.a(AppSettings.class),
                                null,
                                null);
  }
}
