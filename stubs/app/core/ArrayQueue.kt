// Stands in for kotlinx.coroutines.internal.ArrayQueue (internal, its fields private): the ring buffer EventLoopBase works on.
package app.core

/**
 * Fields only; kotlinx's ArrayQueue also has addLast, removeFirstOrNull and clear.
 */
class ArrayQueue<T : Any> {
    var elements = arrayOfNulls<Any>(16)
    var head = 0
    var tail = 0
}
