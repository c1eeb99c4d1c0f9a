package com.valvanix.gpsfinder.ui.place;

import android.content.ComponentCallbacks;

import analytics.AnalyticsTracker;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

/**
 * Resolves AnalyticsTracker through the given ComponentCallbacks. The qualifier and parameters
 * arguments are not kept, so the lookup always passes null for both.
 */
public final class TrackerProvider extends Lambda implements Function0 {

  public final ComponentCallbacks $this_inject;


  public TrackerProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {

    super(0);
    this.$this_inject = callbacks;
  }

  @Override
  public final Object invoke() {

    return ComponentCallbackExtKt.getKoin($this_inject).get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class),
                                null,
                                null);
  }
}
