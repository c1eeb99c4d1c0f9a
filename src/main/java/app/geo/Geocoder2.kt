/*
 * Suspending reverse geocoding from a latitude and longitude to address text.
 */
package app.geo

interface Geocoder2 {
    /**
     * Returns the address text for the coordinates. DefaultGeocoder yields an empty string when
     * nothing is found.
     */
    suspend fun reverseGeocode(latitude: Double, longitude: Double): String
}
