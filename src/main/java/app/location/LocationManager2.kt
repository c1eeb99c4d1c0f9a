/*
 * Abstraction over the platform location service: one-shot fixes go to the listener given, while
 * continuous updates go to listeners added beforehand. clear resets both, so listeners must be
 * added again after it.
 */
package app.location

import android.location.Criteria

/** The app's access to the platform's location service. */
interface LocationManager2 {
    /** Every added listener receives the locations of [requestLocationUpdates2]. */
    fun addListener(locationListener: LocationListener2)

    /** One location, handed to [locationListener] only; throws SecurityException without the permission. */
    fun requestSingleUpdate(criteria: Criteria, locationListener: LocationListener2)

    /** Continuous updates for the added listeners; throws SecurityException without the permission. */
    fun requestLocationUpdates2(minTime: Long, minDistance: Float, criteria: Criteria)

    fun removeLocationUpdates()

    /** Drops the listeners and stops the updates. */
    fun clear()
}
