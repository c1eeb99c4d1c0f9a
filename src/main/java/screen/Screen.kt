package screen

/**
 * A screen of the app, activity or fragment. The Java bases (AbstractV4Activity, AbstractV4Fragment)
 * give the default bodies, which subclasses override.
 */
interface Screen {
    /** Whether the screen adds its own options menu. */
    val hasMenu: Boolean

    /** Whether the screen's lifecycle events are logged. */
    val shouldLog: Boolean

    /** Shows the message with this id in a snackbar. Returns false when nothing was shown. */
    fun showSnackbar(messageId: Int): Boolean
}
