/*
 * Database row for a label: an integer id and a name, empty by default.
 */
package place.room;

public final class Label {

    public int id;
    public  String name = "";

    @Override
    public String toString() {
        return "Label{" + "id=" + id + ", name='" + name + '\'' + '}';
    }
}
