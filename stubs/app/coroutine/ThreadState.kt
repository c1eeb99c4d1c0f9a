// Stands in for ThreadState of kotlinx.coroutines.internal.ThreadContextKt (private): the saved values of a context's ThreadContextElements.
package app.coroutine

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Lacks the append and restore methods of kotlinx's ThreadState.
 */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    @JvmField var index = 0
}
