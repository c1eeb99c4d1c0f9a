package app.core

import kotlinx.coroutines.CoroutineDispatcher as BaseDispatcher

/**
 * Event loop base that keeps the use count of the loop and a queue of tasks
 * that are run one by one.
 */
abstract class EventLoopBase: BaseDispatcher() {
    var useCount = 0L
    var hasNonUnconfinedUse = false
    var taskQueue: ArrayQueue<QueuedTask<*>>? = null
    open fun shutdown() {}

    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        // head == tail means empty, because dispatchTask grows the array before the tail can catch
        // up with the head.
        if (head == queue.tail) return false
        val elements = queue.elements
        val task = elements[head]
        // Clearing the slot keeps the queue from holding on to finished tasks.
        elements[head] = null
        // The mask wraps only while elements.size is a power of two; doubling on growth keeps it
        // so.
        queue.head = (head + 1) and (elements.size - 1)
        (task as QueuedTask<*>).run()
        return true
    }

    fun dispatchTask(task: QueuedTask<*>) {
        val queue = taskQueue ?: ArrayQueue<QueuedTask<*>>().also {
            taskQueue = it
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        if (queue.tail == head) {
            // Ring buffer is full: copy it into an array twice as large, oldest element first
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // Example: size 8, head 3: slots 3..7 move to 0..4, then slots 0..2 move to 5..7.
            elements.copyInto(newElements, startIndex = head)
            elements.copyInto(newElements, destinationOffset = size - head, endIndex = head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        // Shutdown only happens when the count reaches zero and a non-unconfined use was ever
        // counted.
        if (useCount > 0) return
        if (hasNonUnconfinedUse) {
            shutdown()
        }
    }

    /**
     * Unconfined uses count in the upper 32 bits, others in the lower. One unconfined plus two
     * others gives 2^32 + 2.
     */
    fun useCountDelta(unconfined: Boolean) = if (unconfined) (1L shl 32) else 1L

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)
        if (!unconfined) hasNonUnconfinedUse = true
    }

    val isUnconfinedLoopActive: Boolean
        get() = useCount >= useCountDelta(unconfined = true) // unconfined loop is active
}
