/*
 * Decides whether an exception was an expected failure by walking its chain of causes, and wraps
 * the answer in Resolution so that Java callers read expected as a plain field.
 */
package errors

import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException

/** Tells the failures that a device meets in normal use (no network, time-outs) from faults. */
class ErrorResolver {

    class Resolution(@JvmField val expected: Boolean)

    /** Expected when the error or one of its causes is a network failure. */
    fun resolve(error: Exception): Resolution = Resolution(
        generateSequence<Throwable>(error) { it.cause }.any {
            // Subclasses count too: SocketTimeoutException is an InterruptedIOException and
            // ConnectException is a SocketException, so a wrapper whose cause is a time-out is
            // still expected.
            it is SocketException || it is UnknownHostException || it is InterruptedIOException
        }
    )
}
