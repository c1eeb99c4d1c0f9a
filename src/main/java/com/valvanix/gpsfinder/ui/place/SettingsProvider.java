package com.valvanix.gpsfinder.ui.place;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import commons.AppSettings;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

/**
 * Resolves AppSettings through the given ComponentCallbacks. The qualifier and parameters
 * arguments are not kept, so the lookup always passes null for both.
 */
public final class SettingsProvider extends Lambda implements Function0 {

  public final ComponentCallbacks $this_inject;

  public SettingsProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {

    super(0);
    this.$this_inject = callbacks;
  }

  @Override
  public final Object invoke() {

    return ComponentCallbackExtKt.getKoin($this_inject).get(Reflection.getOrCreateKotlinClass(AppSettings.class),
                                null,
                                null);
  }
}
