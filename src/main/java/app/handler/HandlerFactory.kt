/*
 * Makes Handlers for a Looper, asynchronous ones when asked. On API 28 and later it uses
 * Handler.createAsync, found by reflection, and below that the hidden three-argument constructor.
 * It makes a plain Handler when async is false or that constructor is missing. Init builds a
 * main-Looper dispatcher inside runCatching, so a failure there yields null instead of throwing.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val mainDispatcher: BaseHandlerDispatcher? = runCatching {
            HandlerDispatcherImpl(Looper.getMainLooper().asHandler(async = true), null, false)
        }.getOrNull()
    }

    @JvmStatic
    fun Looper.asHandler(async: Boolean): Handler {
        if (!async) {
            return Handler(this)
        }
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, this) as Handler

        }

        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            return Handler(this)
        }
        // The arguments are the Looper, no callback, and true for asynchronous.
        return constructor.newInstance(this, null, true)
    }
}
