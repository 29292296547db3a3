package si.ralrorel.triglavalarm.ui.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LayoutManager which stretches the size of items so that they fill the container.
 */
public class SpanningLinearLayoutManager extends LinearLayoutManager {

    public SpanningLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpanningLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int getContentWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    private RecyclerView.LayoutParams stretchToFitItems(RecyclerView.LayoutParams param) {
        if (getOrientation() == HORIZONTAL) {
            // Calculate width that would need 1 single row to fill whole list
            int widthForOneRow = (int) Math.round(getContentWidth() / (double) getItemCount());
            // If the new width is greater than current width -> use the greater value
            if (widthForOneRow > param.width) {
                param.width = widthForOneRow;
            }

        } else if (getOrientation() == VERTICAL) {
            // Calculate height that would need 1 single row to fill whole list
            int heightForOneRow = (int) Math.round(getContentHeight() / (double) getItemCount());
            // If the new height is greater than current height -> use the greater value
            if (heightForOneRow > param.height) {
                param.height = heightForOneRow;
            }
        }

        return param;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    /**
     * Every LayoutParams the manager hands out passes through stretchToFitItems, so the span is
     * recomputed from the current item count each time params are generated.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return stretchToFitItems(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return stretchToFitItems(super.generateLayoutParams(lp));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return stretchToFitItems(super.generateLayoutParams(c, attrs));
    }
}
