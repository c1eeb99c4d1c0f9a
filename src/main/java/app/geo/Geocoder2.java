package app.geo;

public interface Geocoder2 {
    /**
     * Returns the address text for the coordinates. DefaultGeocoder yields an empty string when
     * nothing is found.
     */
    Object reverseGeocode(double latitude, double longitude, r8.d_2<? super String> continuation);
}
