/*
 * Each status carries the string resource id the screens display for it; LocationActivity posts
 * LOCATING and PERMISSION_NOT_GRANTED.
 */
package app.status

import com.valvanix.gpsfinder.R

/** State of the location search, with the text the screens show for it. */
enum class GpsStatus(val textResId: Int) {
    EMPTY(R.string.gps_status_empty),
    GPS_LOCATION_FOUND(R.string.gps_status_location_found),
    LOCATING(R.string.gps_status_locating),
    PERMISSION_NOT_GRANTED(R.string.gps_status_permission_not_granted)
}
