/*
 * Contract for recording screen views and keyed events with optional name/value parameters;
 * FirebaseAnalyticsRepo is the implementation shown.
 */
package analytics;

import kotlin.Pair;

/** Receives the screens the user opens and the events of the app. */
public interface AnalyticsTracker {
    void trackScreen(String screenName, String screenClass);

    void trackEvent(AnalyticsEvent event, Pair<String, ?>... params);
}
