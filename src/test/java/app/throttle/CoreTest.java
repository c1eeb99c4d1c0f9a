/*
 * Exercises four shared app pieces under Robolectric, each test on its own: preference storage
 * reached through the PreferenceAccess interface, the global Logger passing records to every
 * registered handler, the commons API built from a property map, and bundle comparison. The logger
 * test is the only one that touches shared static state; it adds a handler to the singleton's list
 * and takes it off again in finally. The other tests share only the Robolectric application
 * context.
 */
package app.throttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import app.commons.CommonsProperties;
import app.prefs.PreferenceStore;
import app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import logging.LogHandler;
import logging.LogLevel;
import logging.LogRecord;
import logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.PreferenceAccess;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesAreReadAndWrittenThroughPreferenceAccess() {
        PreferenceAccess storage = new PreferenceStore(context);
        // A key never written answers null when no default is given.
        assertNull(storage.getString("k"));
        // The same missing key answers the given default instead.
        assertEquals("d", storage.getString("k", "d"));
        storage.putString("k", "v");
        storage.putBoolean("b", true);
        // A second PreferenceStore made from the same context reads "v", so writes are visible
        // beyond the store object that made them.
        assertEquals("v", new PreferenceStore(context).getString("k"));
        assertTrue(storage.getBoolean("b", false));
        storage.remove("k");
        assertNull(storage.getString("k"));
    }

    @Test
    public void logRecordsReachEveryHandlerWithTheirLevel() {
        List<LogRecord> records = new ArrayList<>();
        // The list's add serves as the handler, so records arrive in emit order: index 0 is debug,
        // 1 is warn, 2 is error.
        LogHandler handler = records::add;
        Logger.INSTANCE.handlers.add(handler);
        try {
            Logger.debug("T", "d");
            Logger.warn("T", "w");
            Logger.log(LogLevel.ERROR, "T", "e", new IllegalStateException("boom"));
        } finally {
            // Taken off in finally so a throwing log call never leaves this handler on the shared
            // singleton for later tests.
            Logger.INSTANCE.handlers.remove(handler);
        }
        assertEquals(3, records.size());
        // The record keeps its level as a raw value, which fromValue maps back to the enum for
        // comparison.
        assertEquals(LogLevel.DEBUG, LogLevel.fromValue(records.get(0).level));
        assertEquals(LogLevel.WARN, LogLevel.fromValue(records.get(1).level));
        assertEquals("T", records.get(2).tag);
        // The error record's message is the text, a newline, then the throwable's description;
        // startsWith leaves room for whatever follows, such as a stack trace.
        assertTrue(records.get(2).message.startsWith("e\njava.lang.IllegalStateException: boom"));
    }

    @Test
    public void commonsApiIsUnpaidAndAnswersItsProperties() {
        // The builder gets null; only its config map is filled, key by key, and the API must be
        // started before billing and properties are read.
        CommonsProperties.Builder builder = new CommonsProperties.Builder(null);
        builder.config.values.put("is_debug", true);
        builder.config.values.put("is_test_mode", false);
        builder.config.values.put("log_level", 4);
        builder.config.values.put("app_name", "GpsFinder");
        builder.config.values.put("is_using_locale_manager", true);
        CommonsApiImpl api = new CommonsApiImpl(builder.config, new PreferenceStore(context));
        api.start();

        // Nothing is bought, so isPurchased is false right after start.
        assertFalse(api.billing().isPurchased());
        CommonsProperties properties = api.getProperties();
        assertTrue(properties.isDebug());
        assertFalse(properties.isTestMode());
        assertEquals(4, properties.getNumber("log_level").intValue());
        assertEquals("GpsFinder", properties.getProperty("app_name"));
        // A key never put answers null, not a default.
        assertNull(properties.getProperty("app_flavor"));
        assertEquals(Boolean.TRUE, properties.getBoolean("is_using_locale_manager"));
    }

    @Test
    public void bundlesWithASharedNullStillCompareTheirOtherValues() {
        Bundle first = new Bundle();
        first.putString("a", null);
        first.putInt("b", 1);
        Bundle second = new Bundle();
        second.putString("a", null);
        second.putInt("b", 2);
        // Both bundles map "a" to null, and the comparison must not stop at that shared null: b is
        // 1 against 2, so they differ, and after b matches they are equal.
        assertFalse(CommonUtils.bundlesEqual(first, second));
        second.putInt("b", 1);
        assertTrue(CommonUtils.bundlesEqual(first, second));
    }
}
