/*
 * Starts GPSApplication through Robolectric and checks what it places in the global Koin
 * container, what it sends to the Firebase analytics and crash-reporting objects, and how a second
 * application made over the same base context applies the night mode and language stored before it
 * starts. Objects are fetched by type from the global container with no qualifier and no
 * parameters.
 */
package com.valvanix.gpsfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import analytics.AnalyticsTracker;
import app.device.DeviceInfo;
import app.device.LocaleManager;
import app.dispatch.Dispatchers;
import commons.AppSettings;
import settings.PreferenceAccess;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start of the app: GPSApplication (the manifest's; named here while robolectric.properties
 * still sets a plain Application), then a restart over stored settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GPSApplication.class)
public class GPSApplicationStartTest {

    private static <T> T get(Class<T> type) {
        Koin koin = GlobalContext.INSTANCE.get();
        // Koin looks objects up by Kotlin class, so the Java class is converted first.
        return koin.get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    @Test
    public void startServesTheAppAndReportsToAnalyticsAndCrashReporter() {
        GPSApplication app = (GPSApplication) RuntimeEnvironment.getApplication();
        PreferenceAccess storage = get(PreferenceAccess.class);
        // AppSettings must hand out the very storage object registered for PreferenceAccess.
        assertEquals(storage, get(AppSettings.class).getStorage());
        // Right after start the GPS format preference holds "1", though this test never wrote it.
        assertEquals("1", storage.getString(app.getString(R.string.pref_key_gps_format)));
        assertNotNull(get(Dispatchers.class));
        assertNotNull(get(LocaleManager.class));
        assertNotNull(get(DeviceInfo.class));

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // Cleared before AnalyticsTracker is resolved, so the values checked below are set when
        // the tracker is resolved after the clear.
        analytics.userProperties.clear();
        assertNotNull(get(AnalyticsTracker.class));
        assertEquals("GpsFinder", analytics.userProperties.get("appName"));
        assertTrue(analytics.userProperties.containsKey("windowSize"));

        // Of the three levels only the error becomes a reported exception; the warning appears as
        // a log line in the form "LEVEL/tag message", and the debug line is not reported as an
        // exception.
        Logger.warn("StartTest", "warn line");
        Logger.debug("StartTest", "debug line");
        Logger.error("StartTest", "error line");
        List<String> reported = new ArrayList<>();
        for (Throwable exception : FirebaseCrashlytics.getInstance().exceptions) {
            reported.add(exception.getMessage());
        }
        assertTrue(reported.contains("error line"));
        assertFalse(reported.contains("warn line"));
        assertFalse(reported.contains("debug line"));
        assertTrue(FirebaseCrashlytics.getInstance().logs.contains("WARN/StartTest warn line"));
    }

    @Test
    public void restartAppliesStoredNightModeAndLanguage() {
        GPSApplication app = (GPSApplication) RuntimeEnvironment.getApplication();
        // commit writes the values synchronously, before the restarted app reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_nightmode), "2")
                .putString(app.getString(R.string.pref_key_lang), "de")
                .commit();
        // The first application is terminated before a second one starts over the same base
        // context and its stored preferences.
        app.onTerminate();

        GPSApplication restarted = new GPSApplication();
        // attachBaseContext is called by hand, as Android does before onCreate.
        restarted.attachBaseContext(app.getBaseContext());
        restarted.onCreate();
        try {
            // The stored "2" ends up as MODE_NIGHT_YES, and "de" as the first locale of the new
            // app's resources.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // In finally, so a failed assertion still terminates the restarted app.
            restarted.onTerminate();
        }
    }
}
