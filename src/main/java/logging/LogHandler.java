/*
 * Logger calls each handler directly inside log, on the thread that logged, once per record.
 */
package logging;

/** Receives every record the Logger writes. */
public interface LogHandler {
    void log(LogRecord record);
}
