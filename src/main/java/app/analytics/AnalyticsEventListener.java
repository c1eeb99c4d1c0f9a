package app.analytics;

import android.os.Bundle;

/**
 * Receives named analytics events; implementations decide where the params Bundle is sent.
 */
public interface AnalyticsEventListener {
  /**
   * Track a event.
   *
   * @param name   the name of the event.
   * @param params a set of params to log along with this event.
   */
  void logEvent(String name, Bundle params);
}
