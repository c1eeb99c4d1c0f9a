/*
 * Declares what the presenter may do to the edit screen: show a place, hide the tags hint, report
 * messages and errors by string resource id, and close the screen with a result. showPlace and
 * hideTagsHint only forward to initView and hideUseTagsHint, so an implementation writes only the
 * latter two.
 */
package editplace;

import kotlinx.coroutines.CoroutineScope;

import place.room.Place;

/**
 * The place edit screen as its presenter (ui.place.PlaceEditPresenter) sees it. The presenter's
 * names for two of the screen's members are defaults here.
 */
public interface EditPlaceView {
    /** Where the presenter runs its database work; the screen's lifecycle scope. */
    CoroutineScope getCoroutineScope();

    void initView(Place place);

    void hideUseTagsHint();

    void showMessage(int messageId);

    void showError(int messageId);

    /** Finishes with RESULT_OK and the URI of the given string resource. */
    void finishWithResult(int uriRes);

    default void showPlace(Place place) {
        initView(place);
    }

    default void hideTagsHint() {
        hideUseTagsHint();
    }
}
