/*
 * Collects the app-wide services behind one interface: getStorage gives the preference store, and
 * billing and config give small nested interfaces that each answer one yes-or-no question.
 */
package commons;

import app.commons.CommonsProperties;
import settings.PreferenceAccess;

/** The commons API: properties, preferences, purchase state and screen configuration. */
public interface AppSettings {
    PreferenceAccess getStorage();

    CommonsProperties getProperties();

    void start();

    void destroy();

    Billing billing();

    Config config();

    interface Billing {
        boolean isPurchased();
    }

    interface Config {
        /** Whether a list may be shown in a host that does not listen to its selections. */
        boolean allowsMissingListener();
    }
}
