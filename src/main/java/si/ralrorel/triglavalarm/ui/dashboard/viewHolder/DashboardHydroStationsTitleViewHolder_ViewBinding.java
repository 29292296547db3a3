/*
 * Binds the title text and switcher button of the hydro-stations header holder by layout id.
 * unbind() nulls both fields and drops the target.
 */
package si.ralrorel.triglavalarm.ui.dashboard.viewHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class DashboardHydroStationsTitleViewHolder_ViewBinding implements Unbinder {
  private DashboardHydroStationsTitleViewHolder target;

  @UiThread
  public DashboardHydroStationsTitleViewHolder_ViewBinding(
      DashboardHydroStationsTitleViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.hydro_stations_title_text, "field 'titleTextView'", TextView.class);
    // The field name string only labels the lookup in messages; the view is chosen by its id
    // alone.
    target.switcherButton = Utils.findOptionalViewAsType(source, R.id.hydro_stations_switcher_button, "field 'switcherButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardHydroStationsTitleViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.switcherButton = null;
  }
}
