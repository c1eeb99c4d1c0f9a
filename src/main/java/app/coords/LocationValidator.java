package app.coords;

import android.content.Context;

import com.valvanix.gpsfinder.R;

import dialog.AlertBuilderBase;

import kotlin.text.StringsKt;

import app.validation.FieldValidator;

/**
 * Validates that a text field contains a recognized coordinate format.
 *
 * @param debugMode Not used by this validator.
 * @param alert Not used by this validator.
 */
public final class LocationValidator implements FieldValidator {
    public static LocationValidator instance = null;

    public LocationValidator(boolean debugMode, final AlertBuilderBase alert) {
        super();
    }

    /**
     * Checks that the field contains a recognized coordinate format:
     * - Decimal:  40.712345, -74.006000  or  40.712345,-74.006000
     * - DMS:      40°42'44.4"N 74°0'21.6"W
     * - Geo URI:  geo:40.712345,-74.006000
     */
    @Override
    public String validate(final Context context, final Object param) {
        // A non-String argument throws ClassCastException here rather than producing an error
        // message.
        final String text = (String) param;
        String errorMessage = null;

        // The null test runs first so h_2.j is never called with null.
        final boolean hasText = (text != null) && !StringsKt.isBlank(text);
        // Missing or blank text is reported as an unknown location format
        if (!hasText) {
            return context.getString(R.string.validation_unknown_location_format);
        }

        final CoordinateParser parser = CoordinateParser.INSTANCE;

        // Try geo:lat,lng?q=... pattern
        final boolean isGeoUri = CoordinateParser.GEO_URI_PATTERN.matcher(text).matches();
        // A null return means the text is valid; errorMessage is still null on every early return.
        if (isGeoUri) {
            return errorMessage;
        }

        // Try decimal with comma: lat,lng
        final boolean matchesDecimalComma = CoordinateParser.LAT_LNG_PATTERN.matcher(text).matches();
        if (matchesDecimalComma) {
            return errorMessage;
        }

        // Try DMS pattern
        final boolean isDms = CoordinateParser.DMS_PATTERN.matcher(text).matches();

        // The space-separated decimal form is not checked here, so it falls through to the error
        // message.
        if (isDms) {
            return errorMessage;
        }

        errorMessage = context.getString(R.string.validation_unknown_location_format);
        return errorMessage;
    }
}
