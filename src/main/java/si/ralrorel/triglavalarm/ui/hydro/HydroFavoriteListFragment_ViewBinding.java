/*
 * Binds the four views of HydroFavoriteListFragment to its fields by id, and clears those fields
 * again on unbind.
 */
package si.ralrorel.triglavalarm.ui.hydro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class HydroFavoriteListFragment_ViewBinding implements Unbinder {
  private HydroFavoriteListFragment target;

  @UiThread
  public HydroFavoriteListFragment_ViewBinding(HydroFavoriteListFragment target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type under that id; the quoted field name goes into
    // the error raised when it is missing.
    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.search_hydro_station_text_view, "field 'searchTextView'", TextView.class);
    target.favoritesRecyclerView = Utils.findRequiredViewAsType(source, R.id.favorite_hydro_recycler_view, "field 'favoritesRecyclerView'", RecyclerView.class);
    target.waterFluxHintTextView = Utils.findRequiredViewAsType(source, R.id.hydro_water_flux_hint_text, "field 'waterFluxHintTextView'", TextView.class);
    target.waterLevelHintTextView = Utils.findRequiredViewAsType(source, R.id.hydro_water_level_hint_text, "field 'waterLevelHintTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HydroFavoriteListFragment target = this.target;
    // A second unbind throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields let the fragment detect that its views are gone, as updateHintVisibility does.
    target.searchTextView = null;
    target.favoritesRecyclerView = null;
    target.waterFluxHintTextView = null;
    target.waterLevelHintTextView = null;
  }
}
