/*
 * Suspends for delayMillis, then runs action once; cancellation during the wait skips it.
 */
package app.throttle

import kotlinx.coroutines.delay

suspend fun DebounceAction(
    delayMillis: Long,
    action: () -> Unit
) {
    delay(delayMillis)
    action()
}
