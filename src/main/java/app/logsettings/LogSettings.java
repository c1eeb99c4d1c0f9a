/*
 * Immutable pair of a debug flag and an integer log level, usable wherever an HttpEngine is
 * expected, such as ApiClient.
 */
package app.logsettings;

import app.http.HttpEngine;

/** How much the HTTP calls log: on in debug builds, at the given log level. */
public final class LogSettings implements HttpEngine {
    public final boolean debugEnabled;
    public final int logLevel;

    public LogSettings(boolean debugEnabled, int logLevel) {
        this.debugEnabled = debugEnabled;
        this.logLevel = logLevel;
    }
}
