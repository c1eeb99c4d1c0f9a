/*
 * Shows three pages in a ViewPager2 with linked tabs and tells the hosting activity which child
 * page is on screen. The activity must implement InteractionListener, or attaching fails. Each
 * page selection starts a coroutine that waits briefly, finds the shown child by its adapter tag
 * and, if that child is FieldTagged, passes its TAG and the child itself to the listener. The page
 * callback is registered when the view is created and unregistered when the view binding is
 * released.
 */
package app.gps.copy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.location2.AbstractV4Fragment
import app.gps.copy.LocationCopyFragment as FragmentDashboard
import app.gps.copy.PasteFragment as FragmentLocation
import app.gps.copy.PlaceListFragment as FragmentSat
import tagging.FieldTagged
import logging.Logger
import screen.TitledFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.valvanix.android.lib.kore.util.viewBinding
import com.valvanix.gpsfinder.R
import com.valvanix.gpsfinder.databinding.FragmentMainBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainFragment : AbstractV4Fragment(), TitledFragment, FieldTagged {
    lateinit var pagerAdapter: MainPagerAdapter
    var listener: InteractionListener? = null
    override val TAG: String
        get() = "FragmentMain"
    override val hasMenu = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach with a RuntimeException, so every later listener call can count on a
        // host that implements the interface.
        listener = if (context is InteractionListener) {
            context
        } else {
            throw RuntimeException("$context must implement InteractionListener")
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes away, so pending page callbacks find null and skip the
        // listener call.
        listener = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.log(TAG, "onCreateView, savedInstanceState: $savedInstanceState")
        // Set again for a view made anew while attached, as onDestroyView cleared it.
        listener = context as InteractionListener
        pagerAdapter = MainPagerAdapter(this)

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(pageListener)

        // Links tabs and pager both ways, so a tab tap changes the page and a swipe moves the tab.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, PageTitleStrategy(this)).attach()

        binding.tabLayout.apply {
            // Moves the tab indicator to the pager's current item, which can be a restored page
            // rather than 0.
            setScrollPosition(binding.viewPager.currentItem, 0f, true, true)
        }
    }

    fun currentFragment() : Fragment {
        // FragmentStateAdapter tags each child "f" plus its item id, which by default is the
        // position, so page 2 is found as "f2"; it throws if no child has that tag yet.
        return childFragmentManager.findFragmentByTag(
            "f" + binding.viewPager.currentItem
        ) ?: throw IllegalStateException("Couldn't find current fragment")
    }

    interface InteractionListener {
        fun onFragmentSelected(tag: String, fragment: Fragment)
    }

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            Logger.log(TAG, "page selected $position")
            // Tied to the view lifecycle, so a pending lookup is cancelled once the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(75)

                val fragment = currentFragment()

                if (fragment is FieldTagged) {
                    listener?.onFragmentSelected(fragment.TAG, fragment)
                }
            }
        }
    }

    private val binding by viewBinding(FragmentMainBinding::bind, onViewDestroyed = ::clearBindings)

    /**
     * Kept as one instance so clearBindings unregisters the same object that onViewCreated
     * registered.
     */
    private var pageListener = PageChangeListener()

    // Detaches the page listener when the view binding is released
    private fun clearBindings() {
        binding.viewPager.unregisterOnPageChangeCallback(pageListener)
    }

    class MainPagerAdapter(fragment: MainFragment) : FragmentStateAdapter(fragment) {
        /**
         * Must match the positions 0 to 2 handled in createFragment; any other position throws.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> FragmentDashboard()
                1 -> FragmentLocation()
                2 -> FragmentSat()
                else -> throw Exception("Attempted to create fragment at $position outside max pages (${itemCount - 1})")
            }
        }
    }

    override fun getTitle(ctx: Context): String {
        return ctx.getString(R.string.fragment_main)
    }
}
