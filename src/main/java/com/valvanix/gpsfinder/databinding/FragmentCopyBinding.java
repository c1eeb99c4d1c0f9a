/*
 * Looks up the seventeen child views of the copy screen's layout once and keeps them as fields, so
 * callers reach each view without findViewById. inflate builds the layout and hands it to bind.
 * bind finds every required id in turn and builds the binding only when all are present; otherwise
 * it throws, naming the first missing id. Instances come only from inflate or bind, since the
 * constructor is private.
 */
package com.valvanix.gpsfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.valvanix.android.lib.material.field.LabelField;
import com.valvanix.gpsfinder.R;

/**
 * The views of layout fragment_copy, one field per id, written as view binding generates it.
 */
public final class FragmentCopyBinding implements ViewBinding {
    /**
     * Private because getRoot exposes it; its type is the ScrollView that bind casts the layout
     * root to.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * This and the other sixteen view fields are non-null once bind returns, since bind throws
     * before construction if any view is absent.
     */
    @NonNull
    public final MaterialButton btnCopy;
    @NonNull
    public final MaterialButton btnCopyDetails;
    @NonNull
    public final MaterialButton btnDEVStubLocation;
    @NonNull
    public final MaterialButton btnInfo;
    @NonNull
    public final MaterialButton btnRefresh;
    @NonNull
    public final MaterialButton btnShare;
    @NonNull
    public final MaterialButton btnShareDetails;
    @NonNull
    public final MaterialButton btnShareMapsUrl;
    @NonNull
    public final LinearLayout containerDetails;
    /**
     * The field name differs from its layout id DEV_panel; bind maps R.id.DEV_panel to this field.
     */
    @NonNull
    public final LinearLayout DEVPanel;
    /**
     * The seven LabelField fields only reference the views; setting their content is left to the
     * code that uses the binding.
     */
    @NonNull
    public final LabelField txtAccuracy;
    @NonNull
    public final LabelField txtAltitude;
    @NonNull
    public final LabelField txtDetails;
    @NonNull
    public final LabelField txtGPSStatus;
    @NonNull
    public final LabelField txtLatitude;
    @NonNull
    public final LabelField txtLongitude;
    @NonNull
    public final LabelField txtProvider;

    /**
     * Private so that a binding always comes from bind, which has already checked every view; the
     * argument order must match the call in bind.
     */
    private FragmentCopyBinding(
            @NonNull ScrollView rootView, @NonNull MaterialButton btnCopy,
            @NonNull MaterialButton btnCopyDetails, @NonNull MaterialButton btnDEVStubLocation,
            @NonNull MaterialButton btnInfo, @NonNull MaterialButton btnRefresh,
            @NonNull MaterialButton btnShare, @NonNull MaterialButton btnShareDetails,
            @NonNull MaterialButton btnShareMapsUrl, @NonNull LinearLayout containerDetails,
            @NonNull LinearLayout DEVPanel, @NonNull LabelField txtAccuracy,
            @NonNull LabelField txtAltitude, @NonNull LabelField txtDetails,
            @NonNull LabelField txtGPSStatus, @NonNull LabelField txtLatitude,
            @NonNull LabelField txtLongitude, @NonNull LabelField txtProvider) {
        // Only stores references; no view is looked up or changed here.
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnCopyDetails = btnCopyDetails;
        this.btnDEVStubLocation = btnDEVStubLocation;
        this.btnInfo = btnInfo;
        this.btnRefresh = btnRefresh;
        this.btnShare = btnShare;
        this.btnShareDetails = btnShareDetails;
        this.btnShareMapsUrl = btnShareMapsUrl;
        this.containerDetails = containerDetails;
        this.DEVPanel = DEVPanel;
        this.txtAccuracy = txtAccuracy;
        this.txtAltitude = txtAltitude;
        this.txtDetails = txtDetails;
        this.txtGPSStatus = txtGPSStatus;
        this.txtLatitude = txtLatitude;
        this.txtLongitude = txtLongitude;
        this.txtProvider = txtProvider;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the root typed as ScrollView, narrowing ViewBinding's View, so callers need no
        // cast.
        return rootView;
    }

    @NonNull
    public static FragmentCopyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_ attributes on the root are not resolved against any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Always inflates with attachToRoot false, so root is the layout's own root view rather
        // than the parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_copy, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent is required, since addView is called on it.
            parent.addView(root);
        }
        // Runs the same lookup as for a view inflated elsewhere.
        return bind(root);
    }

    @NonNull
    public static FragmentCopyBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it still names the
        // missing view.
        int id;
        // A labelled block lets any failed lookup jump past the return to the error at its end;
        // the block is left only by a break or by the return.
        missingId:
        {
            // Lookups run in field order and stop at the first missing id; e.g. if btnCopy exists
            // but btnCopyDetails does not, id is R.id.btnCopyDetails at the break.
            id = R.id.btnCopy;
            // findViewById searches rootView itself and all its descendants, so a view may be
            // nested at any depth.
            MaterialButton btnCopy = rootView.findViewById(id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btnCopyDetails;
            MaterialButton btnCopyDetails = rootView.findViewById(id);
            if (btnCopyDetails == null) {
                break missingId;
            }

            id = R.id.btnDEVStubLocation;
            MaterialButton btnDEVStubLocation = rootView.findViewById(id);
            if (btnDEVStubLocation == null) {
                break missingId;
            }

            id = R.id.btnInfo;
            MaterialButton btnInfo = rootView.findViewById(id);
            if (btnInfo == null) {
                break missingId;
            }

            id = R.id.btnRefresh;
            MaterialButton btnRefresh = rootView.findViewById(id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.btnShare;
            MaterialButton btnShare = rootView.findViewById(id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.btnShareDetails;
            MaterialButton btnShareDetails = rootView.findViewById(id);
            if (btnShareDetails == null) {
                break missingId;
            }

            id = R.id.btnShareMapsUrl;
            MaterialButton btnShareMapsUrl = rootView.findViewById(id);
            if (btnShareMapsUrl == null) {
                break missingId;
            }

            // The two LinearLayout containers are checked after the eight buttons and before the
            // label fields.
            id = R.id.containerDetails;
            LinearLayout containerDetails = rootView.findViewById(id);
            if (containerDetails == null) {
                break missingId;
            }

            // Layout id DEV_panel is looked up for the DEVPanel field.
            id = R.id.DEV_panel;
            LinearLayout DEVPanel = rootView.findViewById(id);
            if (DEVPanel == null) {
                break missingId;
            }

            id = R.id.txtAccuracy;
            // Each result is assigned to a LabelField variable, so a view with this id of another
            // class throws ClassCastException here rather than reaching the break.
            LabelField txtAccuracy = rootView.findViewById(id);
            if (txtAccuracy == null) {
                break missingId;
            }

            id = R.id.txtAltitude;
            LabelField txtAltitude = rootView.findViewById(id);
            if (txtAltitude == null) {
                break missingId;
            }

            id = R.id.txtDetails;
            LabelField txtDetails = rootView.findViewById(id);
            if (txtDetails == null) {
                break missingId;
            }

            id = R.id.txtGPSStatus;
            LabelField txtGPSStatus = rootView.findViewById(id);
            if (txtGPSStatus == null) {
                break missingId;
            }

            id = R.id.txtLatitude;
            LabelField txtLatitude = rootView.findViewById(id);
            if (txtLatitude == null) {
                break missingId;
            }

            id = R.id.txtLongitude;
            LabelField txtLongitude = rootView.findViewById(id);
            if (txtLongitude == null) {
                break missingId;
            }

            // Last of the seventeen checks; reaching the return below means every view was found.
            id = R.id.txtProvider;
            LabelField txtProvider = rootView.findViewById(id);
            if (txtProvider == null) {
                break missingId;
            }

            // rootView is cast to ScrollView; a root of another type throws ClassCastException,
            // not the missing-view error.
            return new FragmentCopyBinding((ScrollView) rootView, btnCopy, btnCopyDetails, btnDEVStubLocation, btnInfo,
                    btnRefresh, btnShare, btnShareDetails, btnShareMapsUrl, containerDetails, DEVPanel,
                    txtAccuracy, txtAltitude, txtDetails, txtGPSStatus, txtLatitude, txtLongitude,
                    txtProvider);
        }
        // Turns the numeric id into its resource name, in the form package:id/btnInfo, for a
        // readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException with the resource name appended, so callers that catch
        // failures must expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
