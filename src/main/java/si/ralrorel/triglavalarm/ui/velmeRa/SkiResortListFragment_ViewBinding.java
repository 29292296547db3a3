/*
 * Connects SkiResortListFragment's recyclerView field to the view with id
 * ski_resorts_recycler_view and releases it. The constructor looks the view up and assigns it, and
 * unbind sets the field back to null.
 */
package si.ralrorel.triglavalarm.ui.velmeRa;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class SkiResortListFragment_ViewBinding implements Unbinder {
	private SkiResortListFragment target;

	@UiThread
	public SkiResortListFragment_ViewBinding(SkiResortListFragment target, View source) {
		this.target = target;

		// The lookup throws if the layout has no such view or it is not a RecyclerView.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ski_resorts_recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper public void unbind() {
		SkiResortListFragment target = this.target;
		// target is cleared on the first call, so a second unbind on the same binding throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
	}
}
