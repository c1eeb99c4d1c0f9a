/*
 * Plain record of a saved location with coordinates, text fields and attached labels. The
 * factories set everything except id and notes, so id stays 0, which the place insert statement
 * sends as NULL. PlaceDaoImpl never binds the labels list, so places it loads start with an empty
 * list.
 */
package place.room;

import java.util.ArrayList;
import java.util.List;

public final class Place {

    public int id;
    public double latitude;
    public double longitude;
    public double altitude;
    public String title = "";
    public String address;
    public String notes;

    public List<Label> labels = new ArrayList<>();


    public Place() { }

    public static final Place create(double latitude, double longitude, double altitude, String title, String address) {
        Place place = new Place();
        place.latitude = latitude;
        place.longitude = longitude;
        place.altitude = altitude;
        place.title = title;
        place.address = address;

        return place;
    }

    public static final Place createWithoutAltitude(double latitude, double longitude, String title) {
        // Altitude becomes 0 and address the empty string, not null.
        return create(latitude, longitude, 0, title, "");
    }

    @Override
    public String toString() {
        // labels are joined with ", " and not wrapped in brackets
        String labelsText;
        // With labels [Label{id=2, name='Home'}] the text ends labels=Label{id=2, name='Home'}};
        // an empty list leaves labels= with nothing after it.
        if (this.labels == null) {
            labelsText = "null";
        } else {
            StringBuilder joined = new StringBuilder();
            boolean first = true;
            for (Label label : this.labels) {
                if (!first) {
                    joined.append(", ");
                }
                first = false;
                joined.append(label);
            }
            labelsText = joined.toString();
        }
        return "Place{" + "id=" + this.id + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ", title='" + this.title + '\'' + ", address='" + this.address + '\'' + ", notes='" + this.notes + '\'' + ", labels=" + labelsText + '}';
    }
}
