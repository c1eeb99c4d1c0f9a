/*
 * Finds the place list screen's views under its LinearLayout root: a panel with two buttons, the
 * list and the text shown when the list is empty. It can be built by inflating the
 * fragment_place_list layout or by binding a view already inflated; both paths end in bind, which
 * checks the five ids in the order of the fields and throws on the first one it cannot find.
 */
package com.valvanix.gpsfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.valvanix.android.lib.kore.uix.widget.EmptyRecyclerView;
import com.valvanix.gpsfinder.R;

/**
 * The views of layout fragment_place_list, one field per id, written as view binding generates it.
 */
public final class FragmentPlaceListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout DEVPanel;
    @NonNull
    public final MaterialButton btnDEVStubAddPlaces;
    @NonNull
    public final MaterialButton btnDEVStubClearPlaces;
    @NonNull
    public final EmptyRecyclerView recyclerView;
    @NonNull
    public final TextView txtEmptyListInfo;

    private FragmentPlaceListBinding(
            @NonNull LinearLayout rootView, @NonNull LinearLayout DEVPanel,
            @NonNull MaterialButton btnDEVStubAddPlaces, @NonNull MaterialButton btnDEVStubClearPlaces,
            @NonNull EmptyRecyclerView recyclerView, @NonNull TextView txtEmptyListInfo) {
        this.rootView = rootView;
        this.DEVPanel = DEVPanel;
        this.btnDEVStubAddPlaces = btnDEVStubAddPlaces;
        this.btnDEVStubClearPlaces = btnDEVStubClearPlaces;
        this.recyclerView = recyclerView;
        this.txtEmptyListInfo = txtEmptyListInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlaceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlaceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Always inflates with attachment off, because inflating with attachment on would return
        // the parent rather than the layout's own root, and bind needs that root; the parent is
        // still passed so the root gets layout parameters from it.
        View root = inflater.inflate(R.layout.fragment_place_list, parent, false);
        // Attaching is done by hand after inflating, so attachToParent true requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlaceListBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so a break leaves it naming the view that is missing.
        int id;
        missingId:
        {
            id = R.id.DEV_panel;
            LinearLayout DEVPanel = rootView.findViewById(id);
            if (DEVPanel == null) {
                break missingId;
            }

            id = R.id.btnDEVStubAddPlaces;
            MaterialButton btnDEVStubAddPlaces = rootView.findViewById(id);
            if (btnDEVStubAddPlaces == null) {
                break missingId;
            }

            id = R.id.btnDEVStubClearPlaces;
            MaterialButton btnDEVStubClearPlaces = rootView.findViewById(id);
            if (btnDEVStubClearPlaces == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            EmptyRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.txtEmptyListInfo;
            TextView txtEmptyListInfo = rootView.findViewById(id);
            if (txtEmptyListInfo == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, the type getRoot returns.
            return new FragmentPlaceListBinding((LinearLayout) rootView, DEVPanel, btnDEVStubAddPlaces,
                    btnDEVStubClearPlaces, recyclerView, txtEmptyListInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
