/*
 * The host passes a Context, so an implementation can read its title from string resources.
 */
package screen

import android.content.Context

/** A fragment whose title the host shows when the fragment replaces the current one. */
interface TitledFragment {
    fun getTitle(context: Context): String
}
