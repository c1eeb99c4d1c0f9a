/*
 * Callback for each location a LocationManager2 delivers, one call per fix.
 */
package app.location

import android.location.Location

/** Receives the locations a [LocationManager2] finds. */
interface LocationListener2 {
    fun onLocationChanged(location: Location)
}
