package app.crashlytics;

import kotlin.jvm.internal.Intrinsics;

import logging.LogHandler;
import logging.LogLevel;
import logging.LogRecord;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * A third party bridge implementation that redirects logs to Firebase crashlytics.
 */
public final class CrashlyticsLogger implements LogHandler {
  /**
   * Reads the setting on every record, so turning Crashlytics off takes effect without removing
   * this handler. Records are dropped while the application instance is still null.
   */
  @Override
  public void log(LogRecord log) {
    Intrinsics.checkNotNullParameter(log, "log");

    FirebaseApplication app = FirebaseApplication.instance;
    boolean enabled = app != null && app.isCrashlyticsEnabled();
    if (!enabled || log.level < 4) {
      // Discard logs when crashlytics is not enabled or when the provided priority is
      // below 4.
      return;
    }

    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    LogLevel priority = LogLevel.fromValue(log.level);
    // Record details are attached as custom keys before the report is queued.
    crashlytics.setCustomKey("priority", priority.label);
    crashlytics.setCustomKey("priority-value",
        Integer.toString(log.level));
    crashlytics.setCustomKey("tag", log.tag);
    crashlytics.setCustomKey("message", log.message);

    if (log.level < 6) {
      String message = String.format("%s/%s %s",
          LogLevel.fromValue(log.level),
          log.tag,
          log.message);
      crashlytics.log(message);
    } else {
      // Only errors (level 6) and above get here. Each such record becomes an Exception
      // built from its message and is queued with the calling thread and the current time.
      Exception report = new Exception(log.message);
      crashlytics.recordException(report);
    }
  }
}
