/*
 * Connects a hydro station card's views to the fields of a HydroGraphsViewHolder and later
 * releases them. The constructor looks up seven views by id in the inflated row and stores each
 * one in the holder. unbind sets the same fields back to null and can run only once per binding.
 */
package si.ralrorel.triglavalarm.ui.hydro.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.hydro.view.HydroGraph;

public class HydroGraphsRecyclerViewAdapter$HydroGraphsViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Holder being filled. unbind sets this to null, which marks the binding as cleared.
   */
  private HydroGraphsRecyclerViewAdapter.HydroGraphsViewHolder target;
  
  @UiThread
  public HydroGraphsRecyclerViewAdapter$HydroGraphsViewHolder_ViewBinding(HydroGraphsRecyclerViewAdapter.HydroGraphsViewHolder target, View view)
  {
    this.target = target;
    // Each lookup throws if the id is absent from the row or its view is not of the requested
    // class, and the quoted text names the field in that error.
    target.riverNameTextView = Utils.findRequiredViewAsType(view, R.id.hydro_station_river_name_text, "field 'riverNameTextView'", TextView.class);
    target.measuringPointNameTextView = Utils.findRequiredViewAsType(view, R.id.hydro_station_measuring_point_text, "field 'measuringPointNameTextView'", TextView.class);
    target.currentTemperatureTextView = Utils.findRequiredViewAsType(view, R.id.temperature_text, "field 'currentTemperatureTextView'", TextView.class);
    target.currentWaterTextView = Utils.findRequiredViewAsType(view, R.id.water_text, "field 'currentWaterTextView'", TextView.class);
    target.googleMapsButton = Utils.findRequiredViewAsType(view, R.id.hydro_station_maps_button, "field 'googleMapsButton'", ImageButton.class);
    target.hydroGraphView = Utils.findRequiredViewAsType(view, R.id.hydro_graph_view, "field 'hydroGraphView'", HydroGraph.class);
    target.mapsView = Utils.findRequiredViewAsType(view, R.id.hydro_station_maps, "field 'mapsView'", MapView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    HydroGraphsRecyclerViewAdapter.HydroGraphsViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind call fails the check above and throws.
    this.target = null;
    target.riverNameTextView = null;
    target.measuringPointNameTextView = null;
    target.currentTemperatureTextView = null;
    target.currentWaterTextView = null;
    target.googleMapsButton = null;
    target.hydroGraphView = null;
    target.mapsView = null;
  }
}
