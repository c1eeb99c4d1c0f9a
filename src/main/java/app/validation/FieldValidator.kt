/*
 * Single-method validation contract that takes a Context and the value to check.
 */
package app.validation

import android.content.Context

/** Checks a field's value: null when valid, else the error text. */
interface FieldValidator<T> {
    fun validate(context: Context, value: T): String?
}
