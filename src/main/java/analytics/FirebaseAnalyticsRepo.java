/*
 * Sends tracked screens and events to Firebase Analytics, each as one logEvent call carrying a
 * Bundle of string parameters. The injected FirebaseAnalytics instance is the only state, and both
 * methods use it.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;

/**
 * AnalyticsTracker over Firebase Analytics: a screen is logged as a screen_view event, an event
 * under its key with each parameter as text.
 */
public final class FirebaseAnalyticsRepo implements AnalyticsTracker {
    public final FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalyticsRepo(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void trackScreen(String screenName, String screenClass) {
        Bundle params = new Bundle();
        // Uses Firebase's predefined screen_view event and parameter names rather than a custom
        // event.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void trackEvent(AnalyticsEvent event, Pair<String, ?>... params) {
        Bundle bundle = new Bundle();
        // With no params, the event is logged with an empty Bundle.
        for (Pair<String, ?> param : params) {
            // String.valueOf turns every value into text, so a null second becomes "null" and
            // numbers lose their type; a repeated key keeps only its last value, since putString
            // overwrites.
            bundle.putString(param.getFirst(), String.valueOf(param.getSecond()));
        }
        firebaseAnalytics.logEvent(event.getKey(), bundle);
    }
}
