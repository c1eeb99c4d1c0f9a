/*
 * Keeps altitude and accuracy in metres and converts them only for display, choosing the unit from
 * the stored preference or else from the device locale. Each unit carries its stored int, its
 * factor per metre and its symbol, and the static helpers only read these three values.
 */
package units

import java.util.Locale

/**
 * Unit of altitude and accuracy; values are kept in metres and converted for display. The distance
 * unit preference stores [prefValue] as text.
 */
enum class DistanceUnit(private val value: Int, private val perMeter: Double, private val unitSymbol: String) {
    METERS(1, 1.0, "m"),
    /**
     * There are about 3.2808 feet in a metre, so 100 m converts to about 328.08 ft.
     */
    FEET(2, 1 / 0.3048, "ft");

    companion object {
        /** Metres to [unit]. */
        @JvmStatic
        fun convert(unit: DistanceUnit, meters: Double): Double = meters * unit.perMeter

        @JvmStatic
        fun convert(unit: DistanceUnit, meters: Float): Double = convert(unit, meters.toDouble())

        /** Factor from [unit] back to metres. */
        @JvmStatic
        fun toMetersFactor(unit: DistanceUnit): Double = 1 / unit.perMeter

        @JvmStatic
        fun prefValue(unit: DistanceUnit): Int = unit.value

        @JvmStatic
        fun symbol(unit: DistanceUnit): String = unit.unitSymbol

        /** The unit of the device's locale: feet for exactly en_US, else metres. */
        @JvmStatic
        fun getDistanceUnit(): DistanceUnit = if (Locale.getDefault() == Locale.US) FEET else METERS

        /** The unit whose [prefValue] is [storedValue]; the locale's unit when none is. */
        @JvmStatic
        fun getDistanceUnit(storedValue: String?): DistanceUnit =
            values().firstOrNull { it.value.toString() == storedValue } ?: getDistanceUnit()
    }
}
