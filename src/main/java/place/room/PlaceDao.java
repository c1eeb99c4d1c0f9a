/*
 * Declares lookup, listing, insertion, update and deletion of places by integer id.
 */
package place.room;

import java.util.List;

public interface PlaceDao {

    Place getById(int id);

    List<Place> getAll();

    long insert(Place place);

    void update(Place place);

    void deleteById(int id);
}
