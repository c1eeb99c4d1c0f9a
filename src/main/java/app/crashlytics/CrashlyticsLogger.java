package app.crashlytics;

import app.crash.f_2;
import app.crash.g_2;
import app.crash.p;
import app.crash.q_2;
import app.crash.r_2;
import app.crash.x_2;

import kotlin.jvm.internal.Intrinsics;

import logging.LogHandler;
import logging.LogLevel;
import logging.LogRecord;

import z5.h_2;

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

    h_2 crashlytics = h_2.a();
    LogLevel priority = LogLevel.fromValue(log.level);
    // Record details are attached as custom keys before the report is queued.
    crashlytics.a.c("priority", priority.label);
    crashlytics.a.c("priority-value",
        Integer.toString(log.level));
    crashlytics.a.c("tag", log.tag);
    crashlytics.a.c("message", log.message);

    if (log.level < 4) {
      String message = String.format("%s/%s %s",
          LogLevel.fromValue(log.level),
          log.tag,
          log.message);
      x_2 core = crashlytics.a;
      long elapsed = System.currentTimeMillis() - core.c;
      p controller = core.f;
      controller.e.b(new q_2(controller, elapsed, message));
    } else {
      // Only levels 4 and above get past the check above. Each such record becomes an Exception
      // built from its message and is queued with the calling thread and the current time.
      Exception report = new Exception(log.message);
      p controller = crashlytics.a.f;
      Thread thread = Thread.currentThread();
      long currentTimeMillis = System.currentTimeMillis();
      f_2 executor = controller.e;
      r_2 task = new r_2(controller, currentTimeMillis, report, thread);
      executor.b(new g_2(executor, task));
    }
  }
}
