// Stand-in for timehop sticky-headers-recyclerview's StickyRecyclerHeadersAdapter
// (com.timehop.stickyheadersrecyclerview, not usable here: built on support-v7), under the name the app uses.
package stickyheaders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are grouped under sticky headers. Rows with equal header ids share one
 * header; a negative id means the row has no header.
 */
public interface Favoritable<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
