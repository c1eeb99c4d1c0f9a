/*
 * Default-implemented hooks that a tab page offers its host, which reads the flags to set up its
 * menu and forwards toolbar, tab and search events. The host calls them only on pages that
 * implement this interface.
 */
package app.gps.copy

import tagging.FieldTagged

/**
 * What the host asks of the screens of its tabs. Every member has a body, so a screen overrides only
 * what it has.
 */
interface ScreenCallbacks : FieldTagged {
    /**
     * Defaults the FieldTagged tag to the runtime class's simple name, so each implementing class
     * is tagged by its own name.
     */
    override val TAG: String
        get() = javaClass.simpleName

    val hasToolbar: Boolean
        get() = false

    val backEnabled: Boolean
        get() = false

    val isLoading: Boolean
        get() = false

    fun hasSearchMenu(): Boolean = false

    fun isSearchable(): Boolean = false

    fun isEditable(): Boolean = false

    fun onTabReselected() {}

    fun onTabChanged() {}

    /** Hands the screen's location to the host. */
    fun submitLocation() {}

    fun notifyLocationSelected() {}

    fun onReset() {}

    /** The text of the host's search field changed. */
    fun onQueryTextChange(query: String) {}
}
