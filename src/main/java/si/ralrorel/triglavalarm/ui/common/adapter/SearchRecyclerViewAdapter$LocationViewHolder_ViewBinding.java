/*
 * Points a LocationViewHolder's title text and list separator fields at the views
 * recycler_item_title and separator in its row, and releases them on unbind. Both lookups are
 * required, so a row layout without either id fails at construction.
 */
package si.ralrorel.triglavalarm.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.view.ListSeparator;

public class SearchRecyclerViewAdapter$LocationViewHolder_ViewBinding implements Unbinder {
  private SearchRecyclerViewAdapter.LocationViewHolder target;

  @UiThread
  public SearchRecyclerViewAdapter$LocationViewHolder_ViewBinding(SearchRecyclerViewAdapter.LocationViewHolder target, View source) {
    this.target = target;

    target.locationName = Utils.findRequiredViewAsType(source, R.id.recycler_item_title, "field 'locationName'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", ListSeparator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecyclerViewAdapter.LocationViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationName = null;
    target.separator = null;
  }
}
