/*
 * Converts coordinate text into a two-element {latitude, longitude} array and formats numbers back
 * into decimal or degrees-minutes-seconds text. parseCoordinates tests the input against the
 * anchored patterns in a fixed order (geo URI, comma decimal, DMS, space decimal) and parses with
 * the first one that matches; the geo URI and comma cases both hand off to parseDecimalPair. Every
 * parse failure becomes an IllegalArgumentException whose message comes from the supplied
 * Context's string resources. The patterns are public static fields, and LocationValidator reuses
 * them to check text without parsing it. The formatters always use Locale.US, so the decimal
 * separator is a dot.
 */
package app.coords;

import android.content.Context;

import com.valvanix.gpsfinder.R;

import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.regex.Pattern;

import h9.MathUtilsKt;

/**
 * Supported formats:
 *  1. Decimal comma:   "40.712345,-74.006000"  or  "40.712345, -74.006000"
 *  2. Decimal space:   "40.712345 -74.006000"
 *  3. DMS:             "40°42'44.4\"N 74°0'21.6\"W"
 *  4. Geo URI:         "geo:40.712345,-74.006000"  or  "geo:40.712345,-74.006000?q=..."
 */
public final class CoordinateParser {
    /**
     * The class keeps no per-call state, so this single instance can be shared by all callers.
     */
    public static final CoordinateParser INSTANCE = new CoordinateParser();

    // Pattern: latitude,longitude or latitude, longitude (with optional spaces after comma)
    // Latitude: -90 to 90, Longitude: -180 to 180
    public static final Pattern LAT_LNG_PATTERN = Pattern.compile("^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),\\s*[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$");

    // Pattern: latitude longitude separated by space(s)
    public static final Pattern LAT_LNG_SPACE_PATTERN = Pattern.compile("^[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?)\\s+[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)$");

    // Pattern: geo:latitude,longitude or geo:latitude,longitude?q=...
    public static final Pattern GEO_URI_PATTERN = Pattern.compile("^geo:[-+]?([1-8]?\\d(\\.\\d+)?|90(\\.0+)?),[-+]?(180(\\.0+)?|((1[0-7]\\d)|([1-9]?\\d))(\\.\\d+)?)(\\?q=.*)?$");

    // Pattern: DMS format  e.g 40°42'46.1"N 74°0'9.7"W
    public static final Pattern DMS_PATTERN = Pattern.compile("^\\d{1,3}\\u00b0\\d{1,3}'\\d{1,2}(\\.\\d+)?\"[NS]\\s?\\d{1,3}\\u00b0\\d{1,3}'\\d{1,2}(\\.\\d+)?\"[WE]$");

    /**
     * Parses a coordinate string into a double array: [latitude, longitude].
     * Supports decimal, DMS and geo URI formats.
     * @throws IllegalArgumentException if the string cannot be parsed.
     */
    public final double[] parseCoordinates(final Context context, final String input) {
        // This blank check runs before any pattern, so blank input gets the "required value"
        // message instead of the "invalid value" one.
        if (MathUtilsKt.isBlank(input)) {
            throw new IllegalArgumentException(context.getString(R.string.error_required_value));
        }

        // Try geo:lat,lng?q=... pattern
        final boolean isGeoUri = GEO_URI_PATTERN.matcher(input).matches();
        // The prefix "geo:" is four characters, so substring(4) starts at the latitude; for
        // example "geo:40.5,-74.0?q=x" is cut at "?q=" to give "40.5,-74.0".
        if (isGeoUri) {
            final int queryIdx = StringsKt.indexOf(input, "?q=", 0, false);
            int end = queryIdx == -1 ? input.length() : queryIdx;
            final String coords = input.substring(4, end);
            return parseDecimalPair(context, coords);
        }

        // Try decimal with comma: lat,lng
        final boolean matchesDecimalComma = LAT_LNG_PATTERN.matcher(input).matches();
        // The pattern is anchored at both ends, so leading or trailing whitespace fails here and
        // falls through to the later checks.
        if (matchesDecimalComma) {
            return parseDecimalPair(context, input);
        }

        // Try DMS: deg°min'sec"N deg°min'sec"E
        final boolean matchesDms = DMS_PATTERN.matcher(input).matches();

        // DMS_PATTERN puts only digits and symbols before the latitude's N or S letter, and the
        // longitude ends in W or E, so the first N found, or else the first S, marks the end of
        // the latitude.
        if (matchesDms) {
            int splitIdx = StringsKt.indexOf(input, 'N', 0, false);
            if (splitIdx == -1) splitIdx = StringsKt.indexOf(input, 'S', 0, false);
            if (splitIdx == -1) throw new IllegalArgumentException(context.getString(R.string.validation_invalid_value));

            int latEnd = splitIdx;
            // The latitude slice includes its hemisphere letter (latEnd + 1), so its sign can be
            // read from the suffix.
            String latPartRaw = input.substring(0, latEnd + 1);
            String latPart = latPartRaw.trim();
            double latSign = StringsKt.endsWith(latPart, "N", false) ? 1 : -1;

            String lngPartRaw = input.substring(latEnd + 1);
            String lngPart = lngPartRaw.trim();
            double lngSign = StringsKt.endsWith(lngPart, "E", false) ? 1 : -1;

            int latDeg = StringsKt.indexOf(latPart, '°', 0, false);
            int latMin = StringsKt.indexOf(latPart, '\'', 0, false);
            int latSec = StringsKt.indexOf(latPart, '"', 0, false);
            int lngDeg = StringsKt.indexOf(lngPart, '°', 0, false);
            int lngMin = StringsKt.indexOf(lngPart, '\'', 0, false);
            int lngSec = StringsKt.indexOf(lngPart, '"', 0, false);

            // These markers are required by DMS_PATTERN, so this check guards only against the
            // pattern and this parsing falling out of step.
            if (latDeg == -1 || latMin == -1 || latSec == -1 || lngDeg == -1 || lngMin == -1 || lngSec == -1) {
                throw new IllegalArgumentException(context.getString(R.string.validation_invalid_value));
            }

            // Each slice of the latitude and longitude is split at its symbols: the degrees come
            // before °, the minutes sit between ° and ', and the seconds sit between ' and ".
            double latD = Double.parseDouble(latPart.substring(0, latDeg));
            double latM = Double.parseDouble(latPart.substring(latDeg + 1, latMin));
            double latS = Double.parseDouble(latPart.substring(latMin + 1, latSec));
            double lngD = Double.parseDouble(lngPart.substring(0, lngDeg));
            double lngM = Double.parseDouble(lngPart.substring(lngDeg + 1, lngMin));
            double lngS = Double.parseDouble(lngPart.substring(lngMin + 1, lngSec));

            // For example, 40°42'44.4"N gives (42*60 + 44.4)/3600 = 0.7123333, and adding 40 gives
            // 40.7123333. That value goes through roundTo with 7 and is then multiplied by +1 for
            // N or -1 for S.
            double lat = MathUtilsKt.roundTo((latM * 60.0 + latS) / 3600.0 + (long) latD, 7) * latSign;
            double lng = MathUtilsKt.roundTo((lngM * 60.0 + lngS) / 3600.0 + (long) lngD, 7) * lngSign;

            return new double[]{lat, lng};
        }

        // Try decimal with space: lat lng
        final boolean matchesDecimalSpace = LAT_LNG_SPACE_PATTERN.matcher(input).matches();
        // This is the last format tried, so any input that matches no pattern ends here.
        if ((!matchesDecimalSpace)) {
            throw new IllegalArgumentException(context.getString(R.string.validation_invalid_value));
        }
        String trimmed = input.trim();
        // The split is at the first space character, and the longitude is trimmed afterwards
        // because the pattern allows several separating spaces.
        int spaceIdx = StringsKt.indexOf(trimmed, ' ', 0, false);
        if (spaceIdx == -1) {
            throw new IllegalArgumentException(context.getString(R.string.validation_invalid_value));
        }
        String latPart = trimmed.substring(0, spaceIdx);
        int lngStart = spaceIdx + 1;
        int lngEnd = trimmed.length();
        String lngPartRaw = trimmed.substring(lngStart, lngEnd);
        String lngPart = lngPartRaw.trim();
        try {
            double lat = Double.parseDouble(latPart);
            double lng = Double.parseDouble(lngPart);
            return new double[]{lat, lng};
        } catch (final NumberFormatException e) {
            throw new IllegalArgumentException(context.getString(R.string.validation_invalid_value));
        }
    }

    /**
     * The text is split at the first comma. Only the longitude is trimmed, which accepts the
     * optional space after the comma that LAT_LNG_PATTERN and the geo form allow.
     */
    public final double[] parseDecimalPair(final Context context, final String input) {
        int commaIdx = StringsKt.indexOf(input, ',', 0, false);
        if (commaIdx == -1) throw new IllegalArgumentException(context.getString(R.string.validation_invalid_value));
        String latStrRaw = input.substring(0, commaIdx);
        String latStr = latStrRaw;
        String lngStr = input.substring(commaIdx + 1, input.length()).trim();
        try {
            double lat = Double.parseDouble(latStr);
            double lng = Double.parseDouble(lngStr);
            return new double[]{lat, lng};
        } catch (final NumberFormatException e){
            throw new IllegalArgumentException(context.getString(R.string.validation_invalid_value));
        }
    }

    /**
     * Each value is printed with seven decimals, and spaceSeparator only chooses ", " or ",". For
     * example, (40.5, -74.0, false) gives "40.5000000,-74.0000000".
     */
    public final String formatDecimal(final double lat, final double lng, final boolean spaceSeparator) {
        final Locale US = Locale.US;
        String DEC_FMT = "%.7f";
        final String format;
        if (spaceSeparator) {
            format = DEC_FMT + ", " + DEC_FMT;
        }else{
            format = DEC_FMT + "," + DEC_FMT;
        }
        Object[] args = new Object[]{lat, lng};
        return String.format(US, format, args);
    }

    /**
     * Formats a single coordinate component (latitude or longitude) as a DMS string.
     * @param value the coordinate value (negative = S or W depending on isLat).
     * @param isLat true for latitude (N/S), false for longitude (E/W).
     */
    public final String formatCoordinate(final double value, final boolean isLat) {
        // Math.signum returns -1, 0 or 1; that result picks the hemisphere letter, while the
        // digits are built from the absolute value.
        double sign = Math.signum(value);
        double abs = Math.abs(value);
        final String DEG_SIGN = "\u00b0";
        final String MIN_SIGN = "'";
        final String SEC_SIGN = "\"";
        // The fractional degrees are turned into seconds. For 74.006, the fraction 0.006 times
        // 3600 is 21.6 seconds; that is floor(21.6/60) = 0 minutes and 21.6 seconds, so the text
        // is 74°0'21.6".
        double totalSeconds = MathUtilsKt.roundTo((abs % 1), 7) * 3600;
        double minutes = MathUtilsKt.roundTo(Math.floor(totalSeconds / 60), 7);
        double seconds = MathUtilsKt.roundTo(totalSeconds - minutes * 60, 7);
        // The cast to long truncates, which gives the whole degrees of the absolute value.
        double degrees = (long) abs;
        final StringBuilder sb = new StringBuilder(16);
        sb.append((int) degrees).append(DEG_SIGN)
                .append((int) minutes).append(MIN_SIGN)
                .append(String.format(Locale.US, "%.1f", seconds))
                .append(SEC_SIGN);
        final char output;
        // When sign is 0.0 the value is exactly zero, which skips the positive and negative
        // branches.
        if (sign != 0.0) {
            if (sign > 0.0) {
                if (!isLat) {
                    output = 'E';
                }else{
                    output = 'N';
                }
            } else if (!isLat) {
                output = 'W';
            }else{
                output = 'S';
            }
        }else{
            // Exactly zero is written as N or E.
            output = isLat ? 'N' : 'E';
        }
        // The hemisphere letter is the last character, which matches the order DMS_PATTERN expects
        // for each half of a coordinate.
        sb.append(output);

        return sb.toString();
    }
}
