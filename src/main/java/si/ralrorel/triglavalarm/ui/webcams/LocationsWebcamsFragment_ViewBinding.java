/*
 * Points LocationsWebcamsFragment's RecyclerView and SwipeRefreshLayout fields at the views with
 * those ids inside a source view, and sets both to null on unbind. The fragment keeps this object
 * as its Unbinder and calls unbind from onDestroyView.
 */
package si.ralrorel.triglavalarm.ui.webcams;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class LocationsWebcamsFragment_ViewBinding implements Unbinder {
    private LocationsWebcamsFragment target;

    @UiThread
    public LocationsWebcamsFragment_ViewBinding(LocationsWebcamsFragment target, View source) {
        this.target = target;

        // Throws if either id is missing from the layout or its view is of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.webcams_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationsWebcamsFragment target = this.target;
        // Unbinding twice throws instead of passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
