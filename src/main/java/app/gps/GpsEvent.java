/*
 * Event hierarchy with one variant, PlaceChanged, which carries a string and behaves as a value:
 * two events are equal when their data strings are equal, hash by that string, and print as
 * OnPlaceChanged(data=...).
 */
package app.gps;

import kotlin.jvm.internal.Intrinsics;

public abstract class GpsEvent {

    /**
     * The marker argument is ignored; PlaceChanged calls super(null), which selects this overload.
     */
    public GpsEvent(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public GpsEvent() {
    }

    public static final class PlaceChanged
            extends GpsEvent {

        public final String data;


        public PlaceChanged(String data) {

            super(null);
            this.data = data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlaceChanged)) {
                return false;
            }
            PlaceChanged placeChanged = (PlaceChanged) other;
            // Equality depends only on data, so two separate PlaceChanged objects carrying the
            // same string are interchangeable as map keys or in LiveData comparisons.
            if (!Intrinsics.areEqual(this.data, placeChanged.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return new StringBuilder("OnPlaceChanged(data=").append(this.data).append(')').toString();
        }
    }
}
