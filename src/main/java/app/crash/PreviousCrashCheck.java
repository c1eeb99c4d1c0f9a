/*
 * Answers, as a Boolean from a Callable, whether the previous run crashed: the crash marker file
 * is checked first, and the crash store is asked about the current session only when no marker
 * exists.
 */
package app.crash;

import android.util.Log;

import java.util.concurrent.Callable;

public class PreviousCrashCheck implements Callable {
    public final CrashReporter handler;

    public PreviousCrashCheck(CrashReporter handler) {
        this.handler = handler;
    }

    // A leftover crash marker or stored crash data for the current session means the last run crashed
    @Override
    public Object call() {
        CrashController controller = this.handler.controller;
        boolean crashed = false;
        if (controller.crashMarker.getFile().exists()) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
            }
            // Deleting the marker means a later call reports false unless a new marker is written.
            controller.crashMarker.getFile().delete();
            crashed = true;
        } else {
            String sessionId = controller.getSessionId();
            // A null session id skips the store lookup and leaves the result false.
            if (sessionId != null && controller.crashStore.hasCrashData(sessionId)) {
                crashed = true;
            }
        }
        return Boolean.valueOf(crashed);
    }
}
