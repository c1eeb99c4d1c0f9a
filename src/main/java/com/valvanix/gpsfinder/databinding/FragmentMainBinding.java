/*
 * Finds the tab strip and the pager of the main fragment's layout under its LinearLayout root and
 * keeps them as fields. The only way to build one is bind, which looks each view up by id in turn
 * and returns a binding only when both are present; otherwise it throws and names the first
 * missing view.
 */
package com.valvanix.gpsfinder.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valvanix.gpsfinder.R;

/**
 * The views of layout fragment_main, one field per id, written as view binding generates it.
 */
public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
                                @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // The id is kept outside the labelled block so that, after a break, it still names the
        // view that was not found.
        int id;
        missingId:
        {
            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here instead of returning a binding.
            return new FragmentMainBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
