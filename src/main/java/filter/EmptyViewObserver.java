/*
 * Adapter observer that asks an EmptyRecyclerView to refresh its empty state whenever the adapter
 * reports a full change, an insertion or a removal.
 */
package filter;

import androidx.recyclerview.widget.RecyclerView;

import com.valvanix.android.lib.kore.uix.widget.EmptyRecyclerView;

public final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    public final EmptyRecyclerView view;

    /**
     * onItemRangeChanged and onItemRangeMoved keep AdapterDataObserver's empty defaults; neither
     * alters the item count.
     */
    @Override
    public void onChanged() {
        view.updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        view.updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        view.updateEmptyState();
    }

    public EmptyViewObserver(EmptyRecyclerView refView) {
        view = refView;
    }
}
