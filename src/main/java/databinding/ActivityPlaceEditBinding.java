/*
 * Holds the place edit screen's views under its RelativeLayout root: the title, address,
 * coordinate, altitude and notes fields, the tags hint card with its OK button, the coordinator
 * layout, the floating action button and the binding of the included ad banner. It has no bind or
 * inflate method; whoever builds it looks up every view and passes each one to the public
 * constructor. Nothing here checks that those views exist, so a missing one shows up only when its
 * field is first used.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvanix.android.lib.material.field.FormPanel;
import com.valvanix.android.lib.material.field.TextInputLayoutField;

/**
 * The views of layout activity_place_edit, one field per id, written as view binding generates it;
 * EditPlaceActivity binds it.
 */
public final class ActivityPlaceEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The binding of the included ad_banner layout rather than a view; its own adView field holds
     * the AdView.
     */
    @NonNull
    public final AdBannerBinding adView;
    @NonNull
    public final MaterialButton btnUseTagsHintOk;
    @NonNull
    public final MaterialCardView cardUseTagsHint;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final FormPanel formPanel;
    @NonNull
    public final TextInputLayoutField txtAddress;
    @NonNull
    public final TextInputLayoutField txtAltitude;
    @NonNull
    public final TextInputLayoutField txtLatitude;
    @NonNull
    public final TextInputLayoutField txtLongitude;
    @NonNull
    public final TextInputLayoutField txtNotes;
    @NonNull
    public final TextInputLayoutField txtTitle;

    public ActivityPlaceEditBinding(
            @NonNull RelativeLayout rootView, @NonNull AdBannerBinding adView,
            @NonNull MaterialButton btnUseTagsHintOk, @NonNull MaterialCardView cardUseTagsHint,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fab,
            @NonNull FormPanel formPanel, @NonNull TextInputLayoutField txtAddress,
            @NonNull TextInputLayoutField txtAltitude, @NonNull TextInputLayoutField txtLatitude,
            @NonNull TextInputLayoutField txtLongitude, @NonNull TextInputLayoutField txtNotes,
            @NonNull TextInputLayoutField txtTitle) {
        this.rootView = rootView;
        this.adView = adView;
        this.btnUseTagsHintOk = btnUseTagsHintOk;
        this.cardUseTagsHint = cardUseTagsHint;
        this.coordinatorLayout = coordinatorLayout;
        this.fab = fab;
        this.formPanel = formPanel;
        this.txtAddress = txtAddress;
        this.txtAltitude = txtAltitude;
        this.txtLatitude = txtLatitude;
        this.txtLongitude = txtLongitude;
        this.txtNotes = txtNotes;
        this.txtTitle = txtTitle;
    }

    /**
     * Narrows the View that ViewBinding's getRoot returns to RelativeLayout, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
