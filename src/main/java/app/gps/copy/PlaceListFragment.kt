/*
 * Shows saved places in a RecyclerView, either as a single-column list or as a grid, through a
 * PlacesRecyclerViewAdapter that loads from the injected PlaceRepo. The adapter is built in
 * onViewCreated, and it reloads at three points: right after it is built, on each new placeChanges
 * event from the shared GpsModel, and after either debug button runs. Search text goes to the
 * adapter's filter, and a tab change clears that filter. A place selection reaches the hosting
 * context when it implements OnPlaceSelectedListener. When the context does not and the config
 * forbids a missing listener, setup fails.
 */
package app.gps.copy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import app.coords.Constants
import app.gps.GpsModel
import app.location2.AbstractV4Fragment
import logging.Logger
import app.persistence.PlaceRepo
import commons.AppSettings
import com.valvanix.android.lib.kore.lifecycle.observe
import com.valvanix.android.lib.kore.lifecycle.setDebouncedClickListener
import com.valvanix.android.lib.kore.util.viewBinding
import com.valvanix.gpsfinder.R
import com.valvanix.gpsfinder.databinding.FragmentPlaceListBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import place.room.Label
import place.room.Place

class PlaceListFragment : AbstractV4Fragment(), ScreenCallbacks {

    override val shouldLog = true

    /**
     * sharedViewModel resolves the ViewModel from the host activity, so placeChanges is the same
     * stream other screens of that activity post to.
     */
    private val placesViewModel: GpsModel by sharedViewModel()
    private val settings: AppSettings by inject()
    private val placesRepository: PlaceRepo by inject()
    private val analytics: AnalyticsTracker by inject()
    /**
     * Created in onViewCreated and set to null in onDestroyView, so every use goes through a safe
     * call and does nothing while no view exists.
     */
    private var adapter: PlacesRecyclerViewAdapter? = null
    private var columnCount = 1
    /**
     * clearBindings runs as the binding's cleanup callback, while binding can still be read.
     */
    private val binding by viewBinding(FragmentPlaceListBinding::bind, ::clearBindings)

    /**
     * Detaches the recycler view's dataObserver from whatever adapter is attached. With no adapter
     * there is nothing to unregister.
     */
    private fun clearBindings() {
        val recyclerView = binding.recyclerView
        val adapter = recyclerView.adapter
        when (adapter) {
            null -> {
            }
            else -> adapter.unregisterAdapterDataObserver(recyclerView.dataObserver)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the count stays 1. With arguments but no "column-count" key, getInt
        // gives 0, which onViewCreated also treats as a linear list.
        arguments?.let { columnCount = it.getInt("column-count") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_place_list, container, false)
        root.findViewById<View>(R.id.DEV_panel).visibility =
            if (Constants.debuggerAttached) View.VISIBLE else View.GONE
        // The observer is registered before onViewCreated creates the adapter, so an event that
        // arrives first reloads nothing. The list only reloads when getContentIfNotHandled returns
        // non-null content.
        observe(placesViewModel.placeChanges) { event ->
            Logger.debug(TAG, "onNewPlaceAdded")
            if (event.getContentIfNotHandled() != null) {
                refreshList()
            }
        }
        return root
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        adapter?.adapterListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen("places", PlaceListFragment::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        if (Constants.debuggerAttached) {
            // These listeners are wired only while a debugger is attached, matching the visibility
            // of the DEV panel in onCreateView.
            setDebouncedClickListener(binding.btnDEVStubAddPlaces, ::onBtnDEVAddPlacesAP)
            setDebouncedClickListener(binding.btnDEVStubClearPlaces, ::onBtnDEVClearPlacesAP)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.info(TAG, "onViewCreated")
        val recyclerView = binding.recyclerView;

        recyclerView.setEmptyView(binding.txtEmptyListInfo)

        when {
            // For example, a columnCount of 3 gives a three-span grid, while 0 or 1 gives a
            // vertical list.
            columnCount <= 1 -> recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            else -> recyclerView.layoutManager = GridLayoutManager(recyclerView.context, columnCount)
        }
        // GridLayoutManager is a subclass of LinearLayoutManager, so the grid case also takes the
        // first branch and its divider follows the grid's orientation.
        recyclerView.addItemDecoration(
            if (recyclerView.layoutManager is LinearLayoutManager) DividerItemDecoration(recyclerView.context, (recyclerView.layoutManager as LinearLayoutManager).orientation)
            else DividerItemDecoration(recyclerView.context, DividerItemDecoration.HORIZONTAL)
        )
        adapter = PlacesRecyclerViewAdapter(lifecycleScope, requireContext(), placesRepository)
        // The listener comes from the view's context rather than from the parent fragment. Whether
        // a missing listener throws depends on allowsMissingListener.
        when (val context = recyclerView.context) {
            is OnPlaceSelectedListener -> adapter?.adapterListener = context
            else -> when (settings.config().allowsMissingListener()){
                false -> throw RuntimeException("${recyclerView.context} must implement OnListFragmentInteractionListener")
                true -> {}
            }
        }
        recyclerView.adapter = adapter
        // Does the first load as soon as the adapter is attached, without waiting for a
        // placeChanges event.
        refreshList()
    }

    override fun onTabReselected() {
        // Nothing to do for this screen
    }

    override val TAG: String = "FragmentPlaces"
    override fun isSearchable() = true
    override fun isEditable() = false

    override fun onTabChanged() {
        Logger.debug(TAG, "onTabChanged")
        // Passing null clears any filter, so a tab switch shows the full list again.
        adapter?.applyFilter(null)
    }

    override fun onQueryTextChange(query: String) {
        Logger.debug(TAG, "handleSearchQueryChange, query: $query")
        adapter?.applyFilter(query)
    }

    /**
     * Does nothing while adapter is null, that is, before onViewCreated or after onDestroyView.
     */
    private fun refreshList() {
        Logger.debug(TAG, "refreshList")
        adapter?.loadItems()
    }

    private fun onBtnDEVAddPlacesAP() {
        Logger.info(TAG, "onBtnDEVAddPlacesAP")
        // The coroutine runs in the fragment's lifecycleScope. The list reloads only after
        // insertAll returns, so the new places can appear.
        lifecycleScope.launch {
            placesRepository.insertAll(
                Place.create(52.5161801, 13.3784366, 10.0, "Deutschland", "Mitte, 10117 Berlin, Niemcy"),
                Place.create(48.8572614, 2.2960541, 20.0, "France", "Unnamed Road, 75007 Paris, Francja"),
                Place.create(41.391467, 2.1800954, 30.0, "Espaniola", "08005 Barcelona, Prowincja Barcelona, Hiszpania"),
                Place.create(38.6939617, -9.20632, 40.0, "Portugal", "Unnamed Road, 1400-038 Lisboa, Portugalia"),
                Place.createWithoutAltitude(27.1736624, 78.0419958, "Hindi").apply { address = "Unnamed Road, Dharmapuri, Forest Colony, Tajganj, Agra, Uttar Pradesh 282001, Indie" },
                Place.createWithoutAltitude(52.2326035, 21.0080473, "Polska Pany ponad Stany!!!").apply {
                    address = "Rondo Kombatantów Rzeczypospolitej Polskiej i Byłych Więźniów Politycznych 28, 53-446 Wrocław\nPolska"
                    notes = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum."
                    labels = arrayListOf(Label().apply { name = "Label1" }, Label().apply { name = "Label2" }, Label().apply { name = "#Label" })
                }
            )
            refreshList()
        }
    }

    private fun onBtnDEVClearPlacesAP() {
        Logger.info(TAG, "onBtnDEVClearPlacesAP")
        lifecycleScope.launch {
            // The clear finishes before the reload, so the reload reflects the emptied repository.
            placesRepository.clearAll()
            adapter?.loadItems()
        }
    }

    /**
     * The host receives Place.id, not the Place object. PlaceClickListener takes that id from the
     * clicked view's tag.
     */
    interface OnPlaceSelectedListener {
        fun onPlaceSelected(id: Int)
    }

    companion object
}
