/*
 * Returns a localized invalid-value message when the text parses as a number outside -90 to 90,
 * and null otherwise.
 */
package app.geo;

import android.content.Context;

import com.valvanix.gpsfinder.R;

import kotlin.text.StringsKt;

import app.validation.FieldValidator;

public final class LatitudeValidator implements FieldValidator {
    public static final LatitudeValidator INSTANCE = new LatitudeValidator();

    @Override
    public String validate(Context context, Object obj) {
        Double h;
        String str = (String) obj;
        // Null or non-numeric text passes with null; the bounds are inclusive, so "90" passes and
        // "90.5" fails.
        if (!(str == null || (h = StringsKt.toDoubleOrNull(str)) == null)) {
            if (h.doubleValue() < -90.0d || h.doubleValue() > 90.0d) {
                return context.getString(R.string.validation_invalid_value);
            }
        }
        return null;
    }
}
