/*
 * An immutable pair of ids, so a place with three labels has three such rows, one for each label
 * id.
 */
package place.room;

/**
 * One row of place_label_join: links a place to a label by their ids.
 */
public final class PlaceLabelJoin {

    public final int placeId;
    public final int labelId;

    public PlaceLabelJoin(int placeId, int labelId) {
        this.placeId = placeId;
        this.labelId = labelId;
    }
}
