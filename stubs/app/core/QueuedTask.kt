// Stands in for kotlinx.coroutines.DispatchedTask (internal): a task the event loop queues and runs.
package app.core

/**
 * run stays abstract here; kotlinx's DispatchedTask implements run itself.
 */
abstract class QueuedTask<in T> : Runnable
