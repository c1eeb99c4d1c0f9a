/*
 * Takes an existing LocationFix, looks up an address for its coordinates through the model's
 * geocoder, and publishes to the model's lastFix holder a copy that differs only in that address.
 */
package app.gps

import app.model.LocationFix
import logging.Logger

class ResolveAddressJob(val model : GpsModel,
                        val fix : LocationFix) {

    suspend fun run() {
        val address : String = model.geocoder.reverseGeocode(fix.latitude, fix.longitude)
        val locationFix = fix.copy(address=address)

        Logger.debug("GpsModel", "postFoundAddress: $locationFix")
        model.lastFix.value = locationFix

        Logger.debug("GpsModel", "foundAddressLiveData.hasObservers: "+model.lastFix.hasObservers())
        Logger.debug("GpsModel", "foundAddressLiveData.hasActiveObservers: "+model.lastFix.hasActiveObservers())
    }
}
