/*
 * Shows the help layout and reports the help screen on every resume to an AnalyticsTracker that
 * Koin supplies lazily through HelpTrackerProvider.
 */
package com.valvanix.gpsfinder.ui;

import android.os.Bundle;

import analytics.AnalyticsTracker;

import app.location2.AbstractV4Activity;

import com.valvanix.gpsfinder.R;

public final class HelpActivity extends AbstractV4Activity {
    /**
     * SYNCHRONIZED makes the provider run once, on the first getValue, even under concurrent
     * access; later calls reuse that tracker.
     */
    public final kotlin.Lazy tracker = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new HelpTrackerProvider(this, null, null));

    @Override
    public void onResume() {
        super.onResume();
        ((AnalyticsTracker) this.tracker.getValue()).trackScreen("help", "HelpActivity");
    }

    @Override
    public String getTAG() {
        return "HelpActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_help);
    }
}
