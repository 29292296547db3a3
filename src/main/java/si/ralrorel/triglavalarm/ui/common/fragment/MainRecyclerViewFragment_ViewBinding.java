/*
 * Fills MainRecyclerViewFragment's image, list and swipe-layout fields from views found by ID
 * under the given root, and clears them on unbind.
 */
package si.ralrorel.triglavalarm.ui.common.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class MainRecyclerViewFragment_ViewBinding implements Unbinder
{
    private MainRecyclerViewFragment target;

    @UiThread
    public MainRecyclerViewFragment_ViewBinding(MainRecyclerViewFragment target, View source) {
        this.target = target;

        // Each ID must be found under the root that was passed in; otherwise the lookup throws an
        // exception naming the field.
        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.normal_background_image, "field 'backgroundImageView'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeView'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainRecyclerViewFragment target = this.target;
        // Unbinding twice throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding on to views after its view is
        // destroyed.
        target.backgroundImageView = null;
        target.recyclerView = null;
        target.swipeView = null;
    }
}
