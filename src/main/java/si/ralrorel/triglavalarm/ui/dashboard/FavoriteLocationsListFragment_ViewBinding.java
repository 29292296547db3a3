/*
 * Binds FavoriteLocationsListFragment's search text view and recycler view from a source view
 * through Utils.findRequiredViewAsType, which fails if either required view is missing or has the
 * wrong type. unbind clears both fields and the target reference, so a second call throws
 * IllegalStateException.
 */
package si.ralrorel.triglavalarm.ui.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class FavoriteLocationsListFragment_ViewBinding implements Unbinder {
  private FavoriteLocationsListFragment target;

  @UiThread
  public FavoriteLocationsListFragment_ViewBinding(FavoriteLocationsListFragment target,
      View source) {
    this.target = target;

    target.locationsSearchTextView = Utils.findRequiredViewAsType(source, R.id.locations_search_text_view, "field 'locationsSearchTextView'", TextView.class);
    target.favoritesRecyclerView = Utils.findRequiredViewAsType(source, R.id.favorite_locations_recycler_view, "field 'favoritesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteLocationsListFragment target = this.target;
    // Because target is nulled before the fields are cleared, a repeated unbind fails here instead
    // of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationsSearchTextView = null;
    target.favoritesRecyclerView = null;
  }
}
