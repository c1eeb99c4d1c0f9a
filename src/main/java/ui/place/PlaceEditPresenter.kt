/*
 * Backs the place edit screen. It holds the Place being edited, loads, saves and deletes it
 * through PlaceRepo, and reports each result to the view. Every repository call runs in a
 * coroutine launched on the view's coroutineScope, so these methods return before the work ends.
 * The held place is set by a successful loadPlace or by onLocationUpdated, and isNew reads it.
 */
package ui.place

import app.coords.CoordinateParser
import app.model.LocationFix
import app.persistence.PlaceRepo
import editplace.EditPlacePresenter
import editplace.EditPlaceView
import logging.LogLevel
import logging.Logger
import settings.PreferenceAccess
import com.valvanix.gpsfinder.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import place.room.Place

class PlaceEditPresenter(private val view: EditPlaceView, private val persistence: PlaceRepo, private val storage: PreferenceAccess) : EditPlacePresenter {

    /**
     * Stays null until a load succeeds or a location fix arrives.
     */
    private var place: Place? = null

    override fun isNew(): Boolean {
        return place == null || place!!.id <= 0
    }

    override fun loadPlace(id: Int) {
        view.scope.launch {
            val place = persistence.getPagedPlaces(id).value
            
            // A null value shows a generic error and leaves the held place as it was.
            if (place != null) {
                this@PlaceEditPresenter.place = place
                view.showPlace(place)
            } else {
                view.showError(R.string.error)
            }
        }
    }

    override fun onLocationUpdated(location: LocationFix) {
        val lat = location.latitude
        val lng = location.longitude
        val alt = location.altitude
        // The title is the formatted coordinates, which is why the list adapter leaves the
        // subtitle empty for such a place unless it has an address.
        val title = CoordinateParser.INSTANCE.formatDecimal(lat, lng, true)
        val address = location.address


        val place = Place()
        place.latitude = lat
        place.longitude = lng
        place.altitude = alt
        place.title = title
        place.address = address
        view.showPlace(place)
        this.place = place
    }

    override fun savePlace(place: Place) {
        Logger.info("PlaceEditPresenter", "saveEntity, place: $place")
        view.scope.launch {
            try {
                // An id of zero or below marks an unsaved place, the same test isNew uses.
                if (place.id <= 0) {
                    persistence.insert(place)
                    view.showMessage(R.string.saved)
                } else {
                    persistence.update(place)
                    view.showMessage(R.string.updated)
                }
            } catch (t: Throwable) {
                Logger.log(LogLevel.ERROR, "PlaceEditPresenter", "Error", t)
                view.showError(R.string.error)
            }
        }
    }

    override fun deleteEntity(place: Place) {
        Logger.info("PlaceEditPresenter", "deleteEntity, place: $place")
        view.scope.launch {
            try {
                persistence.deleteById(place.id)
                view.showMessage(R.string.deleted)
            } catch (t: Throwable) {
                Logger.log(LogLevel.ERROR, "PlaceEditPresenter", "Error", t)
                view.showError(R.string.error)
            }
        }
    }

    override fun shouldShowTagsHint(): Boolean {
        // The hint stays visible until hideTagsHint stores false under the same key.
        return storage.getBoolean("pref_use_tags_hint_visible", true)
    }

    override fun hideTagsHint() {
        storage.putBoolean("pref_use_tags_hint_visible", false)
        view.hideTagsHint()
    }
}

/** The view's coroutine scope under the name this presenter uses. */
private val EditPlaceView.scope: CoroutineScope
    get() = coroutineScope
