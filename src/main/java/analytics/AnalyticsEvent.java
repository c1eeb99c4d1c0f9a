/*
 * Gives an event a key, under which FirebaseAnalyticsRepo logs it, and a description.
 */
package analytics;

/** An event the analytics tracker records. */
public interface AnalyticsEvent {
    String getKey();

    String getDescription();
}
