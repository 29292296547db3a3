// Stand-in for timehop sticky-headers-recyclerview's StickyRecyclerHeadersDecoration
// (com.timehop.stickyheadersrecyclerview), under the name the app uses; the header views come from
// the app's own app.recycler.CachingItemViewProvider.
package stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.CachingItemViewProvider;
import app.recycler.ItemViewProvider;
import layout.OrientationHelper;

/**
 * Draws a header above the first row of each header group, and keeps the header of the first
 * visible row stuck to the top until the next group's header pushes it out.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final Favoritable adapter;
    private final OrientationHelper orientationHelper = new OrientationHelper();
    private final ItemViewProvider headerProvider;

    public StickyHeaderDecoration(Favoritable adapter) {
        this.adapter = adapter;
        this.headerProvider = new CachingItemViewProvider(adapter, orientationHelper);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) {
            return;
        }
        View header = headerProvider.getItemView(parent, position);
        // Only the header's size is reserved here; the library also adds the header view's margins
        // and handles reversed layouts.
        if (isVertical(parent)) {
            outRect.top = header.getHeight();
        } else {
            outRect.left = header.getWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) {
                continue;
            }
            boolean sticky = i == 0;
            if (!sticky && !hasNewHeader(position)) {
                continue;
            }
            View header = headerProvider.getItemView(parent, position);
            int start = vertical
                    ? child.getTop() + (int) child.getTranslationY() - header.getHeight()
                    : child.getLeft() + (int) child.getTranslationX() - header.getWidth();
            if (sticky) {
                start = Math.max(start, vertical ? parent.getPaddingTop() : parent.getPaddingLeft());
                start = Math.min(start, nextHeaderStart(parent, position, vertical) - size(header, vertical));
            }
            canvas.save();
            if (vertical) {
                canvas.translate(parent.getPaddingLeft(), start);
            } else {
                canvas.translate(start, parent.getPaddingTop());
            }
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** Where the header of the next group on screen begins, or no limit if there is none. */
    private int nextHeaderStart(RecyclerView parent, int stickyPosition, boolean vertical) {
        long stickyId = adapter.getHeaderId(stickyPosition);
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && hasNewHeader(position) && adapter.getHeaderId(position) != stickyId) {
                View header = headerProvider.getItemView(parent, position);
                return vertical
                        ? child.getTop() + (int) child.getTranslationY() - header.getHeight()
                        : child.getLeft() + (int) child.getTranslationX() - header.getWidth();
            }
        }
        return Integer.MAX_VALUE / 2;
    }

    private boolean hasHeader(int position) {
        return position < adapter.getItemCount() && adapter.getHeaderId(position) >= 0;
    }

    private boolean hasNewHeader(int position) {
        if (!hasHeader(position)) {
            return false;
        }
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    private boolean isVertical(RecyclerView parent) {
        return orientationHelper.getOrientation(parent) == RecyclerView.VERTICAL;
    }

    private static int size(View header, boolean vertical) {
        return vertical ? header.getHeight() : header.getWidth();
    }
}
