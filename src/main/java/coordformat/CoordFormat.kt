/*
 * Turns a latitude or longitude into text in one of two formats, and a whole location into one
 * line, by dispatching on the format in a when.
 */
package coordformat

import app.coords.CoordinateParser
import java.util.Locale

/** How coordinates are shown; the GPS format preference stores [prefValue] as text ("1" by default). */
enum class CoordFormat(private val value: Int) {
    /** Decimal degrees, 7 places: 48.8583700 */
    DECIMAL(1),

    /** Degrees, minutes and seconds with the hemisphere: 48°51'30.1"N */
    DMS(2);

    companion object {
        /**
         * Gives the int stored for each format, 1 for DECIMAL and 2 for DMS, not the enum ordinal.
         */
        @JvmStatic
        fun prefValue(format: CoordFormat): Int = format.value

        @JvmStatic
        fun formatCoordinate(format: CoordFormat, value: Double, isLat: Boolean): String = when (format) {
            // Locale.US fixes the decimal separator as a dot whatever the device language, so
            // 48.85837 always becomes "48.8583700", never with a comma.
            DECIMAL -> String.format(Locale.US, "%.7f", value)
            DMS -> CoordinateParser.INSTANCE.formatCoordinate(value, isLat)
        }

        /** Both coordinates in a form the paste screen reads back. */
        @JvmStatic
        fun formatLocation(format: CoordFormat, latitude: Double, longitude: Double): String = when (format) {
            DECIMAL -> CoordinateParser.INSTANCE.formatDecimal(latitude, longitude, false)
            // Latitude comes first, then a single space, then longitude; the isLat flag tells
            // CoordinateParser which hemisphere letters apply to each value.
            DMS -> formatCoordinate(DMS, latitude, true) + " " + formatCoordinate(DMS, longitude, false)
        }
    }
}
