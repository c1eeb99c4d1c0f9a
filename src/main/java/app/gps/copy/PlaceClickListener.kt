/*
 * Forwards a tapped row's Place, read from the view tag, to the adapter's selection listener by
 * id.
 */
package app.gps.copy

import android.view.View
import place.room.Place

internal class PlaceClickListener(private val adapter: PlacesRecyclerViewAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        val place = v.tag as Place
        with(adapter) { adapterListener?.onPlaceSelected(place.id) }
    }
}
