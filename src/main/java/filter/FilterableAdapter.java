/*
 * Holds an adapter's rows in a SortedList and narrows them by a text filter. sourceItems keeps the
 * full set; setItems with keepAndFilter true replaces it, then applyFilter pushes the matches back
 * through setItems with false, leaving the full set intact. setFilter either filters or restores
 * every source item, and the SortedList callback turns each change into a notify call.
 */
package filter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import kotlin.text.StringsKt;

import h9.MathUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public abstract class FilterableAdapter<S> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every comparison; when null, ordering falls back to Comparable or string form. The
     * removal search in setItems assumes the stored order follows the current rule.
     */
    public Comparator<S> comparator;

    /**
     * filterText survives, so the next setItems with keepAndFilter true is filtered again.
     */
    public final void clearItems() {
        sortedList.clear();
        sourceItems.clear();
    }

    @Override
    public int getItemCount() {
        return sortedList.size();
    }

    public SortedList<S> sortedList;

    /** The callback sortedList was built with: its order and its item identity. */
    private final SortedList.Callback<S> sortCallback;

    /** The shown items, under the name the adapters use. */
    public final SortedList<S> getSortedItems() {
        return sortedList;
    }

    /**
     * Unfiltered set; changed only by setItems with keepAndFilter true and by clearItems.
     */
    public final List<S> sourceItems;

    /**
     * Returns false and leaves the rows alone when filterText lacks text, letting setFilter
     * restore every item.
     */
    public final boolean applyFilter() {
        boolean changed = false;
        if(MathUtilsKt.hasText(filterText)) {
            Logger.log("AbstractFiltrRVAdapter", "doFilterData");
            List<S> contents = new ArrayList<>();
            String filter = filterText;
            for(S it : sourceItems) {

                // Null items never match; the item's lowercased toString is searched for the
                // already lowercased filter, so "ap" keeps "Apple".
                boolean content = !(it != null)
                    ? false
                    : StringsKt.contains(it.toString().toLowerCase(Locale.ROOT), filter, false);

                if (content)
                    contents.add(it);
            }

            setItems(contents, false);
            changed = true;
        }
        return changed;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Syncs sortedList to items inside one batch: stale entries are removed, then items are added.
     * With keepAndFilter true, items also become sourceItems and the filter is reapplied.
     */
    public final void setItems(List<? extends S> items, boolean keepAndFilter) {
        sortedList.beginBatchedUpdates();

        if(items == null || items.isEmpty()) {
            sortedList.clear();
        }
        else {
            // Walking from the end means a removal only shifts positions already visited.
            for(int index = sortedList.size() - 1; index >= 0; --index) {
                S itemToRemove = sortedList.get(index);
                if(items.contains(itemToRemove))
                    continue;

                // locate the item by binary search, then scan the neighbours that compare equal
                SortedList<S> list = sortedList;
                int beginIndex = 0;
                int endIndex = list.size();
                int removePosition = -1;
                // Equal compare results can hide distinct items, so a hit is confirmed with
                // areItemsTheSame and equal neighbours are scanned both ways. Example: keys
                // [1,3,3,3,7] with the target at index 3: middle 2 is another key-3 item, the
                // downward scan stops at key 1, the upward scan finds it at 3; an item never found
                // stays in the list.
                while(beginIndex < endIndex) {
                    int middle = (beginIndex + endIndex) / 2;
                    S candidate = list.get(middle);
                    int cmp = sortCallback.compare(candidate, itemToRemove);
                    if(cmp < 0) {
                        beginIndex = middle + 1;
                        continue;
                    }

                    if(cmp == 0) {
                        if(sortCallback.areItemsTheSame(candidate, itemToRemove)) {
                            removePosition = middle;
                            break;
                        }
                        for(int j = middle - 1; j >= beginIndex; --j) {
                            S neighbour = list.get(j);
                            if(sortCallback.compare(neighbour, itemToRemove) != 0)
                                break;
                            if(sortCallback.areItemsTheSame(neighbour, itemToRemove)) {
                                removePosition = j;
                                break;
                            }
                        }

                        if(removePosition == -1) {
                            for(int j = middle + 1; j < endIndex; ++j) {
                                S neighbour = list.get(j);
                                if(sortCallback.compare(neighbour, itemToRemove) != 0)
                                    break;
                                if(sortCallback.areItemsTheSame(neighbour, itemToRemove)) {
                                    removePosition = j;
                                    break;
                                }
                            }
                        }
                        break;
                    }

                    endIndex = middle;
                }

                if(removePosition != -1) {
                    // Shifts the tail left over the removed slot. For example, with list.h = 5 and
                    // removePosition = 1, 3 elements move from 2..4 to 1..3.
                    // Clears the vacated last slot so it holds no reference.
                    list.removeItemAt(removePosition);
                }
            }
        }

        // addAll places items by compare and updates, rather than duplicates, any item the
        // callback deems the same as a present entry.
        if(items != null)
            sortedList.addAll((Collection<S>) items);

        // Clearing this handler's queue first means calls under 500 ms apart yield one run of
        // pendingAction, 500 ms after the last.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new DelayedActionRunnable(pendingAction), 500L);

        sortedList.endBatchedUpdates();

        // setFilter passes sourceItems itself with false; clearing it here first would empty the
        // very list being copied.
        if(keepAndFilter) {
            sourceItems.clear();
            if (items != null)
                sourceItems.addAll(items);
            applyFilter();
        }
    }

    public String filterText;

    /** Filters by query as setFilter does; null or blank shows every item again. */
    public final void applyFilter(String query) {
        setFilter(query);
    }

    public final void setFilter(String query) {
        // Lowercasing here pairs with applyFilter's lowercased item text.
        filterText = !MathUtilsKt.hasText(query)
            ? null
            : query.toLowerCase(Locale.ROOT);

        if(applyFilter() == false)
            setItems(sourceItems, false);
    }

    // no-op action posted after every list update
    public final Function0<Unit> pendingAction = new Function0<Unit>() {

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    };

    public FilterableAdapter(Class<S> itemClass, Context context) {
        // Without a comparator, non-Comparable items, null included, compare by String.valueOf, so
        // null sorts as "null".
        SortedList.Callback<S> callback = new SortedList.Callback<S>() {

            @Override
            public int compare(S o1, S o2) {
                Comparator<S> currentComparator = FilterableAdapter.this.comparator;
                return currentComparator != null
                    ? currentComparator.compare(o1, o2)
                    : o1 instanceof Comparable
                        ? ((Comparable<S>)o1).compareTo(o2)
                        : String.valueOf(o1).compareTo(String.valueOf(o2));
            }

            // Both identity and content are null-safe equals: two nulls match, one null does not.
            @Override
            public boolean areItemsTheSame(S oldItem, S newItem) {

                if (oldItem == null && newItem == null)
                    return true;

                if ((oldItem != null && newItem == null) || (oldItem == null && newItem != null))
                    return false;

                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(S oldItem, S newItem) {

                if (oldItem == null && newItem == null)
                    return true;

                if ((oldItem != null && newItem == null) || (oldItem == null && newItem != null))
                    return false;

                return oldItem.equals(newItem);
            }

            // Changes become RecyclerView notifications, coalesced while a batch is open.
            @Override
            public void onRemoved(int i, int j) {
                FilterableAdapter.this.notifyItemRangeRemoved(i, j);
            }

            @Override
            public void onInserted(int i, int j) {
                FilterableAdapter.this.notifyItemRangeInserted(i, j);
            }

            @Override
            public void onChanged(int i, int j) {
                FilterableAdapter.this.notifyItemRangeChanged(i, j);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                FilterableAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }

        };
        // SortedList needs the item class for its backing array; keeping the callback lets
        // setItems reuse its compare and identity checks.
        sortedList = new SortedList<>(itemClass, callback);
        sortCallback = callback;
        sourceItems = new ArrayList<>();
    }

}
