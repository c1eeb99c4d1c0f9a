/*
 * Exercises the coordinate helpers on the Robolectric application: CoordinateParser's parsing and
 * formatting, the URIs MapIntents builds, night-mode parsing, the range and location validators,
 * and LocationComparator's order. Messages are compared against the app's own string resources
 * rather than fixed text.
 */
package app.coords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.device.MapIntents;
import app.device.ModeParser;
import app.geo.LatitudeValidator;
import app.geo.LocationComparator;
import app.geo.LongitudeValidator;

import com.valvanix.gpsfinder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import place.room.Place;

@RunWith(RobolectricTestRunner.class)
public class CoordinatesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CoordinateParser parser = CoordinateParser.INSTANCE;

    @Test
    public void parsesEveryAcceptedForm() {
        double[] eiffel = {48.8584, 2.2945};
        // Decimal pairs may be split by a comma, a comma and a space, or a space alone, and the
        // query after a geo: URI is ignored.
        assertArrayEquals(eiffel, parser.parseCoordinates(context, "48.8584,2.2945"), 1e-9);
        assertArrayEquals(eiffel, parser.parseCoordinates(context, "48.8584, 2.2945"), 1e-9);
        assertArrayEquals(eiffel, parser.parseCoordinates(context, "48.8584 2.2945"), 1e-9);
        assertArrayEquals(eiffel, parser.parseCoordinates(context, "geo:48.8584,2.2945?q=Eiffel"), 1e-9);
        // Degrees, minutes and seconds add up as 40 + 42/60 + 44.4/3600 = 40.7123333, and W
        // negates 74 + 21.6/3600 = 74.006; the looser 1e-7 tolerance covers the rounded expected
        // value.
        assertArrayEquals(new double[]{40.7123333, -74.006},
                parser.parseCoordinates(context, "40°42'44.4\"N 74°0'21.6\"W"), 1e-7);
        // S and E read as -33.8568 and 151.2153, and no separator is needed between the two
        // halves.
        assertArrayEquals(new double[]{-33.8568, 151.2153},
                parser.parseCoordinates(context, "33°51'24.48\"S151°12'55.08\"E"), 1e-7);
    }

    @Test
    public void rejectsTextThatIsNoLocationWithItsMessage() {
        // Latitude 91.5 lies outside ±90 and gives the invalid-value message, while blank text
        // gives the required-value one instead.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> parser.parseCoordinates(context, "91.5,2.0"));
        assertEquals(context.getString(R.string.validation_invalid_value), e.getMessage());
        e = assertThrows(IllegalArgumentException.class, () -> parser.parseCoordinates(context, " "));
        assertEquals(context.getString(R.string.error_required_value), e.getMessage());
    }

    @Test
    public void formatsDecimalAndDms() {
        // Seven decimals each; the flag only adds a space after the comma.
        assertEquals("40.7123450,-74.0060000", parser.formatDecimal(40.712345, -74.006, false));
        assertEquals("40.7123450, -74.0060000", parser.formatDecimal(40.712345, -74.006, true));
        // 40.712345 splits into 40°, then 0.712345 × 60 = 42.7407', then 0.7407 × 60 = 44.44"
        // rounded to one decimal; the hemisphere letter carries the sign.
        assertEquals("40°42'44.4\"N", parser.formatCoordinate(40.712345, true));
        assertEquals("74°0'21.6\"W", parser.formatCoordinate(-74.006, false));
    }

    @Test
    public void buildsTheThreeMapUris() {
        double[] coord = {48.8584, 2.2945};
        assertEquals("geo:48.8584000,2.2945000?z=18&q=48.8584000,2.2945000", MapIntents.geoUri(coord));
        assertEquals("google.navigation:q=48.8584000,2.2945000", MapIntents.navigationUri(coord));
        assertEquals("google.streetview:cbll=48.8584000,2.2945000", MapIntents.streetViewUri(coord));
    }

    @Test
    public void parsesNightModes() {
        for (int mode : new int[]{-1, 1, 2, 3}) {
            assertEquals(mode, ModeParser.INSTANCE.parseMode(String.valueOf(mode)));
        }
        // A value outside the accepted set falls back to DEFAULT_MODE rather than failing.
        assertEquals(ModeParser.DEFAULT_MODE, ModeParser.INSTANCE.parseMode("7"));
        assertEquals(-1, ModeParser.DEFAULT_MODE);
    }

    @Test
    public void validatorsCheckTheirRanges() {
        String invalid = context.getString(R.string.validation_invalid_value);
        // Both range ends are inclusive: -90 and 180 pass, while 90.1 and -180.5 fail.
        assertNull(LatitudeValidator.INSTANCE.validate(context, "-90"));
        assertEquals(invalid, LatitudeValidator.INSTANCE.validate(context, "90.1"));
        assertNull(LongitudeValidator.INSTANCE.validate(context, "180"));
        assertEquals(invalid, LongitudeValidator.INSTANCE.validate(context, "-180.5"));
        // Text that is not a number gets no message from the range validator.
        assertNull(LatitudeValidator.INSTANCE.validate(context, "abc"));

        LocationValidator location = new LocationValidator(false, null);
        assertNull(location.validate(context, "geo:48.8584,2.2945"));
        assertNull(location.validate(context, "40°42'44.4\"N 74°0'21.6\"W"));
        // Text matching none of the parsed forms gets the unknown-format message, not the
        // invalid-value one.
        assertEquals(context.getString(R.string.validation_unknown_location_format),
                location.validate(context, "somewhere"));
    }

    @Test
    public void comparatorOrdersByTitleThenCoordinates() {
        Place b = Place.create(1.0, 1.0, 0.0, "B", null);
        Place a2 = Place.create(9.0, 5.0, 0.0, "A", null);
        Place a1 = Place.create(10.0, 5.0, 0.0, "A", null);
        List<Place> places = new ArrayList<>(Arrays.asList(b, a2, a1));
        places.sort(LocationComparator.INSTANCE);
        // The two "A" places share title and longitude and come before "B"; between them latitude
        // 10.0 sorts ahead of 9.0.
        assertEquals(Arrays.asList(a1, a2, b), places);
    }
}
