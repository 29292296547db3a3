/*
 * Keeps an ordered in-memory list of items behind a RecyclerView adapter and pairs each change to
 * that list with the matching RecyclerView notification, so subclasses only have to bind views.
 * Positions given to the single-item methods index directly into the list.
 */
package si.ralrorel.triglavalarm.ui.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ItemListAdapter<TViewHolder extends BaseFavoriteAdapter.BaseViewHolder, TItem> extends RecyclerView.Adapter<TViewHolder> {

    private final ArrayList<TItem> items = new ArrayList<>();

    /**
     * Appends at the end and returns the new item's index, which is the size minus one after the
     * add.
     */
    public int addItem(TItem item) {
        this.items.add(item);
        this.notifyItemInserted(items.size() - 1);
        return items.size() - 1;
    }

    public boolean isValidPosition(int position) {
        return position >= 0 && position < this.items.size();
    }

    public TItem getItem(int position) {
        return this.items.get(position);
    }

    public int size() {
        return this.items.size();
    }

    public void insertItem(int index, TItem item) {
        this.items.add(index, item);
        this.notifyItemInserted(index);
    }

    public TItem removeItem(int index) {
        final TItem model = items.remove(index);
        this.notifyItemRemoved(index);
        return model;
    }

    /**
     * Sorts the caller's array in place. Positions at or past the current size are skipped, so
     * asking to remove position 5 from a three-item list changes nothing.
     */
    public void removeItems(int... positions) {
        if (positions == null || positions.length == 0 || items.size() == 0) {
            return;
        }

        // Removing from the highest position down keeps the lower positions valid
        Arrays.sort(positions);
        for (int position = positions.length - 1; position >= 0; --position) {
            if (positions[position] < items.size()) {
                items.remove(positions[position]);
                notifyItemRemoved(positions[position]);
            }
        }
    }

    /**
     * Replaces the whole list and refreshes every row; passing an empty list clears the adapter.
     */
    public void replaceItems(List<TItem> data) {
        if (data == null) {
            throw new IllegalArgumentException("Unable to add null collection to data source");
        }

        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void moveItem(int start, int end) {
        if (start == end) {
            return;
        }

        Collections.swap(this.items, start, end);
        this.notifyItemMoved(start, end);
    }

}
