// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics), which no
// registry here serves: it sends nothing and keeps the user properties and events it is given,
// where a test can read them. A screen arrives as a screen_view event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** User properties by name, latest value kept. */
    public final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Names of the logged events, in order. */
    public final List<String> eventNames = Collections.synchronizedList(new ArrayList<>());
    /** Parameters of the logged events, in the order of eventNames. */
    public final List<Bundle> eventParams = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * A null value stays in the map as a null entry, unlike Firebase Analytics, where a null value
     * removes the user property.
     */
    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params);
    }

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }
}
