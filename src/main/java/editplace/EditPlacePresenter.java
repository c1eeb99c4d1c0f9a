/*
 * Declares what the place edit screen asks of its presenter: load a stored place by id, start a
 * new one from a location, save, delete and manage the tags hint. The four default methods only
 * forward to their abstract counterparts, so an implementation writes each behaviour once and
 * callers may use either name.
 */
package editplace;

import app.model.LocationFix;

import place.room.Place;

/**
 * The presenter of the place edit screen (ui.place.PlaceEditPresenter). The screen's names for
 * four of its members are defaults here.
 */
public interface EditPlacePresenter {
    /** True until the place has been stored (id 0 or below). */
    boolean isNew();

    void loadPlace(int id);

    /** Starts a new, unsaved place at the given location. */
    void onLocationUpdated(LocationFix location);

    /** Inserts a new place, updates a stored one. */
    void savePlace(Place place);

    void deleteEntity(Place place);

    boolean shouldShowTagsHint();

    /** Remembers that the tags hint was dismissed and hides it. */
    void hideTagsHint();

    default boolean isNewPlace() {
        return isNew();
    }

    default void setLastLocation(LocationFix location) {
        onLocationUpdated(location);
    }

    default void deletePlace(Place place) {
        deleteEntity(place);
    }

    default void dismissTagsHint() {
        hideTagsHint();
    }
}
