/*
 * Builds a LocationFix from a platform Location, adds an address looked up by the model's
 * geocoder, and publishes it to the model's lastLocation holder. The observer checks after that
 * only write to the log.
 */
package app.gps

import android.location.Location
import h9.roundTo as round
import app.model.LocationFix
import logging.Logger
import java.util.Date

class PostLocationJob(val model : GpsModel,
                      val location: Location) {

    suspend fun run() {
        val address : String = model.geocoder.reverseGeocode(location.latitude, location.longitude)
        // The provider falls back to an empty string when the Location has none. The time is when
        // this fix is built, not the Location's own fix time.
        val locationFix = LocationFix(
            latitude = location.latitude.round(7),
            longitude = location.longitude.round(7),
            altitude = location.altitude.round(3),
            accuracy = location.accuracy,
            provider = location.provider ?: "",
            address = address,
            time = Date().time
        )

        Logger.debug("GpsModel", "postLastLocation: $locationFix")
        model.lastLocation.value = locationFix

        Logger.debug("GpsModel", "lastLocationLiveData.hasObservers: "+model.lastLocation.hasObservers())
        Logger.debug("GpsModel", "lastLocationLiveData.hasActiveObservers: "+model.lastLocation.hasActiveObservers())

    }
}
