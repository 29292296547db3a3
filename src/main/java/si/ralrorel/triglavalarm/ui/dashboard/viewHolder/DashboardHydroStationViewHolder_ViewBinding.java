/*
 * Connects a dashboard hydro-station row's views to its holder: the constructor looks up six
 * widgets by layout id in source and writes them into the holder's fields, and unbind() nulls
 * those same fields. One binding object serves one target and can be unbound only once.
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
import si.ralrorel.triglavalarm.ui.hydro.view.HydroGraph;

public class DashboardHydroStationViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. unbind() sets this to null, which is how a repeated
   * call is detected.
   */
  private DashboardHydroStationViewHolder target;

  @UiThread
  public DashboardHydroStationViewHolder_ViewBinding(DashboardHydroStationViewHolder target,
      View source) {
    this.target = target;

    // Each lookup goes through Utils with the field name as its description, so the id in the
    // layout must exist and hold the listed widget type.
    target.riverNameTextView = Utils.findOptionalViewAsType(source, R.id.hydro_station_river_name_text, "field 'riverNameTextView'", TextView.class);
    target.measuringPointNameTextView = Utils.findOptionalViewAsType(source, R.id.hydro_station_measuring_point_text, "field 'measuringPointNameTextView'", TextView.class);
    target.currentTemperatureTextView = Utils.findOptionalViewAsType(source, R.id.temperature_text, "field 'currentTemperatureTextView'", TextView.class);
    target.currentWaterTextView = Utils.findOptionalViewAsType(source, R.id.water_text, "field 'currentWaterTextView'", TextView.class);
    target.googleMapsButton = Utils.findOptionalViewAsType(source, R.id.hydro_station_maps_button, "field 'googleMapsButton'", ImageButton.class);
    // The graph is looked up as the custom HydroGraph type, so the element under this id must be
    // that view class or a subclass of it.
    target.hydroGraphView = Utils.findOptionalViewAsType(source, R.id.hydro_graph_view, "field 'hydroGraphView'", HydroGraph.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardHydroStationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above trips on any later call.
    this.target = null;

    target.riverNameTextView = null;
    target.measuringPointNameTextView = null;
    target.currentTemperatureTextView = null;
    target.currentWaterTextView = null;
    target.googleMapsButton = null;
    target.hydroGraphView = null;
  }
}
