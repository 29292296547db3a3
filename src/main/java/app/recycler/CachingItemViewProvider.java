/*
 * Creates, binds, measures and lays out a header view once per header id from the adapter. Later
 * positions that share that id get the same view back. The view is measured against the parent:
 * exactly along the cross axis and unconstrained along the scroll axis, so it gets a size without
 * being attached. Nothing here evicts entries, so data rebound under an unchanged id keeps the old
 * view.
 */
package app.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import stickyheaders.Favoritable;
import layout.OrientationHelper;

/**
 * Caches the view instance for each item key, to prevent another call to
 * {@link Favoritable#onCreateHeaderViewHolder(android.view.ViewGroup)} and
 * {@link Favoritable#onBindHeaderViewHolder(RecyclerView.ViewHolder, int)} each time the view is
 * requested.
 */
public class CachingItemViewProvider implements ItemViewProvider {
    private final Favoritable adapter;
    private final OrientationHelper orientationHelper;
    /**
     * Keyed by header id rather than position, so all positions in one group share a single view.
     */
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();

    public CachingItemViewProvider(Favoritable adapter, OrientationHelper orientationHelper) {
        this.adapter = adapter;
        this.orientationHelper = orientationHelper;
    }

    @Override
    public View getItemView(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View view = viewCache.get(id);

        // On a cache miss, a holder is created and bound with the first position seen for that id.
        if (view == null) {
            RecyclerView.ViewHolder viewHolder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(viewHolder, position);
            view = viewHolder.itemView;

            // getChildMeasureSpec below reads width and height from the layout params. A view
            // inflated without them therefore gets wrap_content defaults.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                );
            }

            int widthMeasureSpec;
            int heightMeasureSpec;

            // A vertical list fixes the width to the parent and leaves the height open. A
            // horizontal list does the reverse.
            if (orientationHelper.getOrientation(parent) == RecyclerView.VERTICAL) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            }
            else {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // The parent's padding is subtracted. For example, a parent width of 1080 with 16 px
            // padding on each side and a wrap_content child gives AT_MOST 1048.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    view.getLayoutParams().width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    view.getLayoutParams().height);

            view.measure(childWidthSpec, childHeightSpec);

            // The view is never attached to the parent here. Without this explicit layout at its
            // own origin, its bounds would stay zero.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            viewCache.put(id, view);
        }

        return view;
    }
}
