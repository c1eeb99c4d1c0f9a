/*
 * Builds map-related URI strings from a coordinate array, latitude at index 0 and longitude at
 * index 1. It produces a geo URI that both centres on and marks the point, a navigation URI and a
 * Street View URI. Locale.US keeps the decimal separator a dot, whatever the device's locale is.
 */
package app.device;

import java.util.Locale;
import java.util.regex.Pattern;

public final class MapIntents {
    public static final MapIntents EMPTY = null;

    static {
        // the geo URI pattern is compiled at class load; the result is not kept
        Pattern.compile(
                "^geo:(-?\\d{1,3}\\.\\d{1,8}),"
                        +"(-?\\d{1,7}\\.\\d{1,8})(\\?q=.*)?$"
        );
    }

    public static String geoUri( double[] coord){
        // For {52.52, 13.405} this gives "geo:52.5200000,13.4050000?z=18&q=52.5200000,13.4050000",
        // where z=18 is the zoom level and q places the marker.
        String format="geo:%.7f,%.7f?z=18&q=%.7f,%.7f";
        return String.format(Locale.US,format, coord[0],coord[1],
                coord[0],coord[1]);
    }

    public static String navigationUri( double[] coord){
        String format="google.navigation:q=%.7f,%.7f";
        return String.format(Locale.US,format, coord[0],coord[1]);
    }

    public static String streetViewUri( double[] coord){
        String format="google.streetview:cbll=%.7f,%.7f";
        return String.format(Locale.US,format, coord[0],coord[1]);
    }
}
