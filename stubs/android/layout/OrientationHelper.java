// Stand-in for timehop sticky-headers-recyclerview's LinearLayoutOrientationProvider
// (com.timehop.stickyheadersrecyclerview.util), under the name the app uses.
package layout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads the orientation of a RecyclerView's LinearLayoutManager.
 */
public class OrientationHelper {
    /**
     * Reversed layouts are not reported here; the library's provider also offers isReverseLayout.
     */
    public int getOrientation(RecyclerView recyclerView) {
        return getLayoutManager(recyclerView).getOrientation();
    }

    private LinearLayoutManager getLayoutManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        }
        throw new IllegalStateException("StickyHeaderDecoration can only be used with a LinearLayoutManager.");
    }
}
