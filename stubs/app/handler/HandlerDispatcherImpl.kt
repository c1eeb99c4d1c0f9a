// Stands in for kotlinx.coroutines.android.HandlerContext (internal): a dispatcher bound to a Handler.
package app.handler

import android.os.Handler

/**
 * Only holds its values; kotlinx's HandlerContext posts dispatched blocks to the handler.
 */
class HandlerDispatcherImpl(val handler: Handler, val name: String?, val invokeImmediately: Boolean) : BaseHandlerDispatcher()
