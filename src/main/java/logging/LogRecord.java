/*
 * An immutable value: level holds the int priority rather than a LogLevel, and message already
 * contains any stack trace that Logger appended.
 */
package logging;

/** One log line as the Logger hands it to each LogHandler. */
public final class LogRecord {
    public final int level;
    public final String tag;
    public final String message;

    public LogRecord(int level, String tag, String message) {
        this.level = level;
        this.tag = tag;
        this.message = message;
    }
}
