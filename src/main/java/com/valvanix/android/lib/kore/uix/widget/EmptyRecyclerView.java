/*
 * Shows either the list or a separate empty view, depending on whether the current adapter has any
 * items. setAdapter moves the single data observer from the old adapter to the new one and
 * refreshes the state.
 */
package com.valvanix.android.lib.kore.uix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import filter.EmptyViewObserver;

public final class EmptyRecyclerView extends RecyclerView {

    public View emptyView;

    public final EmptyViewObserver dataObserver = new EmptyViewObserver(this);

    public EmptyRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyState();
    }

    public final void updateEmptyState() {
        // Without both an empty view and an adapter nothing changes. Otherwise 0 items shows the
        // empty view and hides the list with GONE, and 3 items does the reverse.
        if (emptyView == null || getAdapter() == null) {
            return;
        }

        boolean emptyViewVisible = getAdapter().getItemCount() == 0;
        final View emptyView = this.emptyView;
        emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
        setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
    }

    public final void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
    
}
