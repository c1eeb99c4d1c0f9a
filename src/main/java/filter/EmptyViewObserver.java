package filter;

import androidx.recyclerview.widget.RecyclerView;

import com.valvanix.android.lib.kore.uix.widget.EmptyRecyclerView;

/**
 * Refreshes the empty state on every overridden change, whatever positions are reported.
 */
public final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    public final EmptyRecyclerView view;

    @Override
    public void a() {
        view.updateEmptyState();
    }

    @Override
    public void d(int positionStart, int itemCount) {
        view.updateEmptyState();
    }

    @Override
    public void e(int fromPosition, int toPosition) {
        view.updateEmptyState();
    }

    public EmptyViewObserver(EmptyRecyclerView refView) {
        view = refView;
    }
}
