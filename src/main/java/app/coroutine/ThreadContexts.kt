/*
 * Installs and later undoes the thread-local values of every ThreadContextElement in a coroutine
 * context. updateThreadContext counts those elements with CountAccumulator, then returns
 * NO_THREAD_ELEMENTS for none, the single element's own old value for one, or a ThreadState filled
 * by ThreadStateUpdater for several. restoreThreadContext must receive that same return value to
 * undo the work, so the two calls are always used as a pair.
 */
package app.coroutine

import b4.j80
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContexts {
    @JvmField
    val NO_THREAD_ELEMENTS = j80("NO_THREAD_ELEMENTS", 1)

    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === NO_THREAD_ELEMENTS) return
        if (oldState is ThreadState) {
            // Walks backwards so elements are restored in the reverse order of their installation.
            for (i in oldState.elements.size - 1 downTo 0) {
                oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
            }
        } else {
            // A single element stored only its raw old value, so the element itself is found again
            // as the first ThreadContextElement in the context.
            val element = context.fold(null, ElementFinder) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }

    @JvmStatic
    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        var state = oldState
        if (state == null) {
            // The fold yields 0 for no elements, the element itself for exactly one, and the count
            // for two or more: with three elements the accumulator goes 0, element, 2, 3.
            state = context.fold(0, CountAccumulator)!!
        }
        // With no elements there is nothing to install, and restore returns at once when it sees
        // this marker.
        if (state === 0) return NO_THREAD_ELEMENTS
        return when (state) {
            is Int -> context.fold(ThreadState(context, state), ThreadStateUpdater)
            else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }

    private object ThreadStateUpdater : Function2<Any, CoroutineContext.Element, Any> {
        override fun invoke(acc: Any, element: CoroutineContext.Element): Any {
            acc as ThreadState
            if (element is ThreadContextElement<*>) {
                element as ThreadContextElement<Any?>
                val oldValue = element.updateThreadContext(acc.context)
                acc.values[acc.index] = oldValue
                acc.elements[acc.index++] = element
            }
            return acc
        }
    }

    private object ElementFinder : Function2<Any?, CoroutineContext.Element, Any?> {
        override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
            // Keeps the first element found; once the accumulator is non-null, later elements are
            // ignored.
            return acc as ThreadContextElement<*>? ?: element as? ThreadContextElement<*>
        }
    }

    private object CountAccumulator : Function2<Any?, CoroutineContext.Element, Any?> {
        override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
            return if (element is ThreadContextElement<*>) {
                val i = acc as? Int ?: 1
                if (i == 0) element else i + 1
            } else {
                acc
            }
        }
    }
}
