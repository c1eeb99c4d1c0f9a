package app.throttle;

import commons.AppSettings;
import app.commons.CommonsProperties;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger;

import settings.PreferenceAccess;

/**
 * AppSettings backed by the given properties and preference storage. start only logs a version
 * banner, and destroy does nothing.
 */
public final class CommonsApiImpl implements AppSettings {
    public final CommonsProperties properties;
    public final PreferenceAccess storage;

    public CommonsApiImpl(CommonsProperties commonsProperties, PreferenceAccess preferenceAccess) {
        Intrinsics.checkNotNullParameter(commonsProperties, "mProperties");
        Intrinsics.checkNotNullParameter(preferenceAccess, "mStorage");
        this.properties = commonsProperties;
        this.storage = preferenceAccess;
    }

    @Override
    public PreferenceAccess getStorage() {
        return this.storage;
    }

    @Override
    public CommonsProperties getProperties() {
        return this.properties;
    }

    @Override
    public void start() {
        // The banner starts with an empty line and ends with a whitespace-only line, and both are
        // dropped by the trimming below.
        String banner = "\n     ----------------- starting CommonsAPI 💥🚀 ------------------\n     Version: 5.6.0#1495\n     Debug 🐛: " + this.properties.isDebug() + "\n     TestMode 🧪: " + this.properties.isTestMode() + "\n            ";
        String message = StringsKt.trimIndent(banner);
        Logger.log("AndroidCommonsAPI", message);
    }

    @Override
    public void destroy() {
    }

    /** No store is reachable from here: the copy counts as unpaid. */
    @Override
    public Billing billing() {
        return () -> false;
    }

    /** A list must be hosted by a screen that listens to its selections. */
    @Override
    public Config config() {
        return () -> false;
    }
}
