/*
 * Finds the paste screen's views under its ScrollView root: five buttons, a panel, a form panel
 * and the typed location field. The only way to build one is bind, which looks the eight ids up in
 * the order the fields are declared and stops at the first view it cannot find. The binding keeps
 * references only; it creates no views and registers no listeners, so the caller wires every
 * button after binding.
 */
package com.valvanix.gpsfinder.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.valvanix.android.lib.material.field.FormPanel;
import com.valvanix.gpsfinder.R;

import app.ui.field.TextInputFieldBase;

/**
 * The views of layout fragment_paste, one field per id, written as view binding generates it. The
 * location field holds text.
 */
public final class FragmentPasteBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final MaterialButton btnDEVPasteDebugLocation;
    @NonNull
    public final MaterialButton btnDEVPasteDebugLocation2;
    @NonNull
    public final MaterialButton btnGetDirections;
    @NonNull
    public final MaterialButton btnShowOnMap;
    @NonNull
    public final MaterialButton btnStreetView;
    /**
     * Bound from the id DEV_panel; the field name differs from the id only by the dropped
     * underscore.
     */
    @NonNull
    public final LinearLayout DEVPanel;
    @NonNull
    public final FormPanel formPanel;
    /**
     * The String type argument is not checked when the view is found, because findViewById cannot
     * see generics; this is why bind suppresses the unchecked warning.
     */
    @NonNull
    public final TextInputFieldBase<String> txtLocation;

    private FragmentPasteBinding(
            @NonNull ScrollView rootView, @NonNull MaterialButton btnDEVPasteDebugLocation,
            @NonNull MaterialButton btnDEVPasteDebugLocation2, @NonNull MaterialButton btnGetDirections,
            @NonNull MaterialButton btnShowOnMap, @NonNull MaterialButton btnStreetView,
            @NonNull LinearLayout DEVPanel, @NonNull FormPanel formPanel,
            @NonNull TextInputFieldBase<String> txtLocation) {
        this.rootView = rootView;
        this.btnDEVPasteDebugLocation = btnDEVPasteDebugLocation;
        this.btnDEVPasteDebugLocation2 = btnDEVPasteDebugLocation2;
        this.btnGetDirections = btnGetDirections;
        this.btnShowOnMap = btnShowOnMap;
        this.btnStreetView = btnStreetView;
        this.DEVPanel = DEVPanel;
        this.formPanel = formPanel;
        this.txtLocation = txtLocation;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static FragmentPasteBinding bind(@NonNull View rootView) {
        // After a break this still holds the id that failed, which the error message below turns
        // back into a resource name.
        int id;
        missingId:
        {
            // Each lookup stops the whole bind at the first missing view, so when several ids are
            // absent only the earliest in this order is reported.
            id = R.id.btnDEVPasteDebugLocation;
            MaterialButton btnDEVPasteDebugLocation = rootView.findViewById(id);
            if (btnDEVPasteDebugLocation == null) {
                break missingId;
            }

            id = R.id.btnDEVPasteDebugLocation2;
            MaterialButton btnDEVPasteDebugLocation2 = rootView.findViewById(id);
            if (btnDEVPasteDebugLocation2 == null) {
                break missingId;
            }

            id = R.id.btnGetDirections;
            MaterialButton btnGetDirections = rootView.findViewById(id);
            if (btnGetDirections == null) {
                break missingId;
            }

            id = R.id.btnShowOnMap;
            MaterialButton btnShowOnMap = rootView.findViewById(id);
            if (btnShowOnMap == null) {
                break missingId;
            }

            id = R.id.btnStreetView;
            MaterialButton btnStreetView = rootView.findViewById(id);
            if (btnStreetView == null) {
                break missingId;
            }

            id = R.id.DEV_panel;
            LinearLayout DEVPanel = rootView.findViewById(id);
            if (DEVPanel == null) {
                break missingId;
            }

            id = R.id.formPanel;
            FormPanel formPanel = rootView.findViewById(id);
            if (formPanel == null) {
                break missingId;
            }

            id = R.id.txtLocation;
            TextInputFieldBase<String> txtLocation = rootView.findViewById(id);
            if (txtLocation == null) {
                break missingId;
            }

            // The root must be a ScrollView, because getRoot promises that type; a layout with a
            // different root fails here with ClassCastException.
            return new FragmentPasteBinding((ScrollView) rootView, btnDEVPasteDebugLocation,
                    btnDEVPasteDebugLocation2, btnGetDirections, btnShowOnMap, btnStreetView, DEVPanel,
                    formPanel, txtLocation);
        }
        // getResourceName gives the full package:type/entry form, such as the id txtLocation shown
        // with its package and id type, so the message points at the exact view that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
