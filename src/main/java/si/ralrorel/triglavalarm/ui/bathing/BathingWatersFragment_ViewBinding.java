/*
 * Binds the fragment's last-refreshed text, recycler and swipe refresh layout by id when
 * ButterKnife.bind is called, and nulls the same three fields on unbind, which may run only once.
 */
package si.ralrorel.triglavalarm.ui.bathing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class BathingWatersFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; that null is how a repeated unbind is detected and rejected with an
     * exception.
     */
    private BathingWatersFragment target;

    @UiThread
    public BathingWatersFragment_ViewBinding(BathingWatersFragment target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing under the given view or the view is of another
        // type.
        target.lastRefreshedTextView = Utils.findRequiredViewAsType(view, R.id.last_refreshed_text, "field 'lastRefreshedTextView'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BathingWatersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lastRefreshedTextView = null;
        target.recycler = null;
        target.swipeRefreshLayout = null;
    }
}
