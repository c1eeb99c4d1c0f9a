/*
 * Renders byte counts as readable sizes with base-1024 units, and wraps Kotlin's character
 * whitespace test.
 */
package app.crash

import java.util.Locale

/** Byte counts as text for the device report, e.g. 1536 as "1.5 KB"; the whitespace test of text trimming. */
object ByteFormat {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    @JvmStatic
    fun format(bytes: Long): String {
        var value = bytes.toDouble()
        var unit = 0
        // Divides by 1024 until the value is below 1024 or the unit is TB; e.g. 5,000,000 becomes
        // 4.8 MB, and larger values stay in TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Below 1024, the raw count is printed without decimals; Locale.US keeps the decimal
        // separator a dot.
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    @JvmStatic
    fun isWhitespace(c: Char): Boolean = c.isWhitespace()
}
