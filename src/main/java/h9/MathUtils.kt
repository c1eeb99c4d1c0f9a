/*
 * Number and text helpers that Java reaches as static methods of MathUtilsKt. roundTo rounds from
 * the number's shortest decimal text, so 2.675 rounds to 2.68 at two places; NaN and infinities
 * are returned unchanged, because BigDecimal cannot parse their text.
 */
@file:JvmName("MathUtilsKt")

package h9

import java.math.BigDecimal
import java.math.RoundingMode

/** Rounds half up to the given number of decimal places. */
fun Double.roundTo(places: Int): Double =
    if (isNaN() || isInfinite()) this else BigDecimal(toString()).setScale(places, RoundingMode.HALF_UP).toDouble()

/**
 * The float is first widened, so 0.1f becomes 0.10000000149011612 before rounding; at two places
 * it still gives 0.1.
 */
fun roundTo(value: Float, places: Int): Float = value.toDouble().roundTo(places).toFloat()

/**
 * "12.5" counts as numeric, while "12,5" and the empty string do not.
 */
fun isNumeric(text: String): Boolean = text.toDoubleOrNull() != null

fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

fun isNotNullOrEmpty(text: CharSequence?): Boolean = !isNullOrEmpty(text)

fun String?.isNullOrBlank(): Boolean = this == null || isBlank(this)

fun isBlank(text: String?): Boolean = text == null || text.isBlank()

/** True when the text holds something other than whitespace. */
fun hasText(text: String?): Boolean = !text.isNullOrBlank()

fun isNotEmpty(collection: Collection<*>?): Boolean = collection != null && !collection.isEmpty()
