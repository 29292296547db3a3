/*
 * Links the header view holder's headerTextView to its layout view, and clears it again on unbind.
 * The constructor fills the field from the inflated header view. unbind empties it and may run
 * only once per binding.
 */
package si.ralrorel.triglavalarm.ui.dashboard.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class FavoriteLocationListRecyclerViewAdapter$FavoriteLocationsHeaderViewHolder_ViewBinding implements Unbinder {
  private FavoriteLocationListRecyclerViewAdapter.FavoriteLocationsHeaderViewHolder target;

  @UiThread
  public FavoriteLocationListRecyclerViewAdapter$FavoriteLocationsHeaderViewHolder_ViewBinding(
      FavoriteLocationListRecyclerViewAdapter.FavoriteLocationsHeaderViewHolder target,
      View source) {
    this.target = target;

    // Fails at once with a descriptive error if the header layout has no
    // favorite_locations_header_text view or it is not a TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.favorite_locations_header_text, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteLocationListRecyclerViewAdapter.FavoriteLocationsHeaderViewHolder target = this.target;
    // A second unbind throws instead of passing silently, so double cleanup shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
