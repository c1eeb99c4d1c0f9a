/*
 * Declares linking a place to a label, removing all of a place's links, and listing its labels.
 */
package place.room;

import java.util.List;

public interface LabelJoinDao {

    void insert(PlaceLabelJoin join);

    void deleteForPlace(int placeId);

    List<Label> getLabelsForPlace(int placeId);
}
