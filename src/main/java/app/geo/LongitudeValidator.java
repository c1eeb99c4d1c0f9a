/*
 * Returns a localized invalid-value message when the text parses as a number outside -180 to 180,
 * and null otherwise.
 */
package app.geo;

import android.content.Context;

import com.valvanix.gpsfinder.R;

import kotlin.text.StringsKt;

import app.validation.FieldValidator;

public final class LongitudeValidator implements FieldValidator {
    public static final LongitudeValidator INSTANCE = new LongitudeValidator();

    @Override
    public String validate(Context context, Object obj) {
        Double h;
        String str = (String) obj;
        // Null or non-numeric text passes with null; the bounds are inclusive, so "-180" passes
        // and "180.1" fails.
        if (!(str == null || (h = StringsKt.toDoubleOrNull(str)) == null)) {
            if (h.doubleValue() < -180.0d || h.doubleValue() > 180.0d) {
                return context.getString(R.string.validation_invalid_value);
            }
        }
        return null;
    }
}
