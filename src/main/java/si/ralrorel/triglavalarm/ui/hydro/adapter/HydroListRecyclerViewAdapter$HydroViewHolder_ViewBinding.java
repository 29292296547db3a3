/*
 * Connects a favorites row's views to the fields of a HydroListRecyclerViewAdapter.HydroViewHolder
 * and releases them again. The constructor finds nine views by id and stores them in the holder.
 * unbind sets the same nine fields to null and may run only once.
 */
package si.ralrorel.triglavalarm.ui.hydro.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class HydroListRecyclerViewAdapter$HydroViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Null after unbind, which the check in unbind uses to reject a second call.
   */
  private HydroListRecyclerViewAdapter.HydroViewHolder target;
  
  @UiThread
  public HydroListRecyclerViewAdapter$HydroViewHolder_ViewBinding(HydroListRecyclerViewAdapter.HydroViewHolder target, View view)
  {
    this.target = target;
    // A missing id, or a view of another class, raises an exception that quotes the field
    // description given here.
    target.riverNameTextView = Utils.findRequiredViewAsType(view, R.id.hydro_station_river_name_text, "field 'riverNameTextView'", TextView.class);
    target.dragAndDropImageView = Utils.findRequiredViewAsType(view, R.id.favorite_item_drag_handle, "field 'dragAndDropImageView'", ImageView.class);
    target.measuringPointNameTextView = Utils.findRequiredViewAsType(view, R.id.hydro_station_measuring_point_text, "field 'measuringPointNameTextView'", TextView.class);
    target.currentTemperatureTextView = Utils.findRequiredViewAsType(view, R.id.hydro_station_current_temperature_text, "field 'currentTemperatureTextView'", TextView.class);
    target.currentWaterLevelTextView = Utils.findRequiredViewAsType(view, R.id.hydro_station_water_level_text, "field 'currentWaterLevelTextView'", TextView.class);
    target.currentHydroFluxTextView = Utils.findRequiredViewAsType(view, R.id.hydro_station_water_flux_text, "field 'currentHydroFluxTextView'", TextView.class);
    // The divider and the content layer are looked up as plain View, so no class check is done for
    // them.
    target.dividerView = Utils.findRequiredView(view, R.id.hydro_divider, "field 'dividerView'");
    target.deleteButton = Utils.findRequiredViewAsType(view, R.id.hydro_station_delete_button, "field 'deleteButton'", ImageButton.class);
    target.contentView = Utils.findRequiredView(view, R.id.content_layer, "field 'contentView'");
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    HydroListRecyclerViewAdapter.HydroViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, and the holder fields are dropped next, so the row's views are no longer
    // reachable through the holder.
    this.target = null;
    target.riverNameTextView = null;
    target.dragAndDropImageView = null;
    target.measuringPointNameTextView = null;
    target.currentTemperatureTextView = null;
    target.currentWaterLevelTextView = null;
    target.currentHydroFluxTextView = null;
    target.dividerView = null;
    target.deleteButton = null;
    target.contentView = null;
  }
}
