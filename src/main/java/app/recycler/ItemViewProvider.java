package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Provides a {@link View} for the item at a given position of a {@link RecyclerView}.
 */
public interface ItemViewProvider {

    /**
     * The returned view may be measured and laid out without being attached to parent.
     */
    View getItemView(RecyclerView parent, int position);
}
