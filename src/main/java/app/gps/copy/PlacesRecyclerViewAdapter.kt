/*
 * Lists places in a RecyclerView, built on FilterableAdapter's sortedItems and sourceItems. The
 * init block re-sorts what the base class already holds with LocationComparator and rebuilds both
 * lists. loadItems refills them from PlaceRepo in the given coroutine scope, and onBindViewHolder
 * fills each row's title and subtitle.
 */
package app.gps.copy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coords.CoordinateParser
import app.geo.LocationComparator
import app.persistence.PlaceRepo
import logging.Logger
import com.valvanix.gpsfinder.R
import filter.FilterableAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import place.room.Place
import java.util.Collections

class PlacesRecyclerViewAdapter(private val scope: CoroutineScope, context: Context, private val persistence: PlaceRepo) : FilterableAdapter<Place>(Place::class.java, context) {

    private val itemClickListener = PlaceClickListener(this)

    var adapterListener: PlaceListFragment.OnPlaceSelectedListener? = null

    init {
        // The comparator must be set before the sort below, which runs only when it is non-null.
        comparator = LocationComparator.INSTANCE
        val list = ArrayList<Place>(sortedItems.size())
        for (i in 0 until sortedItems.size()) {
            list.add(sortedItems.get(i))
        }
        comparator?.let { Collections.sort(list, it) }

        // Clearing first makes the sorted copy replace the current items instead of being appended
        // after them.
        clearItems()
        sortedItems.addAll(list)
        sourceItems.addAll(list)
        applyFilter()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val placeViewHolder = holder as PlaceViewHolder
        val item = (if (i >= 0 && i < sortedItems.size()) sortedItems.get(i) else null)!!
        placeViewHolder.titleView.text = item.title

        // Prefer the address; otherwise show the formatted coordinates unless they already form the title
        val isAddress = !item.address.isNullOrEmpty() && !item.address.isNullOrBlank()
        val isCoordinates = CoordinateParser.INSTANCE.formatDecimal(item.latitude, item.longitude, true) != item.title
        // For example, a Place with a blank address whose title came from the same formatDecimal
        // call gets an empty subtitle, so the coordinates are not shown twice.
        placeViewHolder.subtitleView.text = if (isAddress) item.address else if (isCoordinates) CoordinateParser.INSTANCE.formatDecimal(item.latitude, item.longitude, true) else ""

        // The row's tag carries its Place, since every row shares one listener instance.
        placeViewHolder.itemView.tag = item
        placeViewHolder.itemView.setOnClickListener(itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_place_list_item, parent, false)
        return PlaceViewHolder(view)
    }

    fun loadItems() {
        Logger.debug("PlacesRecyclerViewAdapter", "loadItems")
        
        // Both lists are emptied right away, but no change is announced until the coroutine has
        // fetched the new list and called notifyDataSetChanged.
        sortedItems.clear()
        sourceItems.clear()
        scope.launch {
            val list = persistence.getAll()
            Logger.debug("PlacesRecyclerViewAdapter", "loadItems, list.size: " + list.size)
            setItems(list, true)
            notifyDataSetChanged()
        }
    }

    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.txt_title)
        val subtitleView: TextView = itemView.findViewById(R.id.txt_subtitle)
    }

}
