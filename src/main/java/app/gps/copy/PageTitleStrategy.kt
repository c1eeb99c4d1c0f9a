/*
 * Sets each tab's text by position from a fixed list of string resources, for use with a
 * TabLayoutMediator.
 */
package app.gps.copy

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvanix.gpsfinder.R

/** The titles of the main screen's tabs, in the order of its pages. */
class PageTitleStrategy(private val fragment: MainFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes TITLES directly, so the pager must have at most three pages, or this
        // throws ArrayIndexOutOfBoundsException.
        tab.text = fragment.getString(TITLES[position])
    }

    companion object {
        val TITLES = intArrayOf(R.string.tab_my_location, R.string.tab_search_location, R.string.tab_places)
    }
}
