/*
 * Pages reach their host through this interface, so rows of one view type can be reused across
 * pages.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A host (the activity) that shares one view pool between the RecyclerViews of its pages.
 */
public interface RecycledPoolHost {
    RecyclerView.RecycledViewPool getRecycledViewPool();
}
