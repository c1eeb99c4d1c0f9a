/*
 * Sorts places by title using the default-locale Collator. Ties are broken in order by
 * "latitude,longitude" text, then address, then notes, and last by toString. A null title, address
 * or notes value is compared as an empty string. The result is 0 only when every key ties.
 */
package app.geo;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

import place.room.Place;

import kotlin.jvm.internal.Intrinsics;

public final class LocationComparator implements Comparator<Place> {
    public static final LocationComparator INSTANCE = new LocationComparator();

    public int compare(Place place, Place place2) {
        Intrinsics.checkNotNullParameter(place, "o1");
        Intrinsics.checkNotNullParameter(place2, "o2");
        // A fresh Collator is fetched on each call, so the ordering follows whatever the default
        // locale is at that time.
        Collator instance = Collator.getInstance();
        String str = place.title;
        String str2 = "";
        if (str == null) {
            str = str2;
        }
        String str3 = place2.title;
        int compare = instance.compare(str, str3 == null ? str2 : str3);
        if (compare == 0) {
            // Coordinates are compared as text, not by numeric value; %s uses Double.toString, so
            // the string does not depend on the locale.
            String coordinates = String.format("%s,%s",
                    Arrays.copyOf(new Object[]{Double.valueOf(place.latitude), Double.valueOf(place.longitude)}, 2));
            Intrinsics.checkNotNullExpressionValue(coordinates, "format(this, *args)");
            String coordinates2 = String.format("%s,%s",
                    Arrays.copyOf(new Object[]{Double.valueOf(place2.latitude), Double.valueOf(place2.longitude)}, 2));
            Intrinsics.checkNotNullExpressionValue(coordinates2, "format(this, *args)");
            compare = instance.compare(coordinates, coordinates2);
            if (compare == 0) {
                String str4 = place.address;
                if (str4 == null) {
                    str4 = str2;
                }
                String str5 = place2.address;
                if (str5 == null) {
                    str5 = str2;
                }
                compare = instance.compare(str4, str5);
                if (compare == 0) {
                    String str6 = place.notes;
                    if (str6 == null) {
                        str6 = str2;
                    }
                    String str7 = place2.notes;
                    // str2 is reused to hold the second place's notes, keeping "" when they are
                    // null.
                    if (str7 != null) {
                        str2 = str7;
                    }
                    compare = instance.compare(str6, str2);
                    if (compare == 0) {
                        // Last tie-breaker; two places with identical toString output compare as
                        // 0.
                        compare = instance.compare(place.toString(), place2.toString());
                    }
                }
            }
        }
        return compare;
    }
}
