/*
 * Every helper funnels into the four-argument log, which writes one line to the system log and
 * then passes the same text to each handler.
 */
package logging

import android.util.Log

/** Writes to android.util.Log and hands each record to every registered LogHandler. */
object Logger {
    @JvmField
    val handlers: MutableList<LogHandler> = java.util.concurrent.CopyOnWriteArrayList()

    @JvmStatic
    fun debug(tag: String, message: String) = log(LogLevel.DEBUG, tag, message, null)

    @JvmStatic
    fun info(tag: String, message: String) = log(LogLevel.INFO, tag, message, null)

    @JvmStatic
    fun warn(tag: String, message: String) = log(LogLevel.WARN, tag, message, null)

    @JvmStatic
    fun error(tag: String, message: String) = log(LogLevel.ERROR, tag, message, null)

    /**
     * The message is error.toString(), such as "java.io.IOException: boom", with the stack trace
     * added below it.
     */
    @JvmStatic
    fun error(tag: String, error: Throwable) = log(LogLevel.ERROR, tag, error.toString(), error)

    @JvmStatic
    fun log(tag: String, message: String) = debug(tag, message)

    @JvmStatic
    fun log(level: LogLevel, tag: String, message: String, error: Throwable?) {
        // With an error, the text becomes the message, a newline and then the full stack trace,
        // and handlers receive the same combined text.
        val text = if (error == null) message else message + "\n" + Log.getStackTraceString(error)
        Log.println(level.value, tag, text)
        val record = LogRecord(level.value, tag, text)
        handlers.forEach { it.log(record) }
    }
}
