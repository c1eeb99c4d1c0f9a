// Stands in for kotlinx.coroutines.android.HandlerDispatcher (sealed: nothing outside the library may extend it).
package app.handler

/**
 * Extends no dispatcher here; kotlinx's HandlerDispatcher is a MainCoroutineDispatcher.
 */
abstract class BaseHandlerDispatcher
