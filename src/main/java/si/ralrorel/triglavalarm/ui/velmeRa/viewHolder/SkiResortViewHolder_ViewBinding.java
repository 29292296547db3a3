/*
 * Attaches SkiResortViewHolder's ten view fields to views found in the row layout and detaches
 * them on unbind. Lookups run once in the constructor on the UI thread and write straight into the
 * holder's fields. unbind throws if it has already run.
 */
package si.ralrorel.triglavalarm.ui.velmeRa.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class SkiResortViewHolder_ViewBinding implements Unbinder {
    private SkiResortViewHolder target;

    @UiThread
    public SkiResortViewHolder_ViewBinding(SkiResortViewHolder target, View source) {
        this.target = target;

        // The typed lookups check both that the id exists and that the view has the named class; a
        // mismatch fails with the quoted field name.
        target.skiResortLayout = Utils.findRequiredViewAsType(source, R.id.ski_resort_list_layout, "field 'skiResortLayout'", RelativeLayout.class);
        target.dragAndDropImageView = Utils.findRequiredViewAsType(source, R.id.favorite_item_drag_handle, "field 'dragAndDropImageView'", ImageView.class);
        target.skiResortNameTextView = Utils.findRequiredViewAsType(source, R.id.ski_resort_name_text, "field 'skiResortNameTextView'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.ski_resort_status_text, "field 'statusTextView'", TextView.class);
        target.currentTemperatureTextView = Utils.findRequiredViewAsType(source, R.id.temperature_text, "field 'currentTemperatureTextView'", TextView.class);
        target.currentWeatherTypeImageView = Utils.findRequiredViewAsType(source, R.id.weather_type_image, "field 'currentWeatherTypeImageView'", ImageView.class);
        target.minTemperatureTextView = Utils.findRequiredViewAsType(source, R.id.min_temperature_text, "field 'minTemperatureTextView'", TextView.class);
        target.maxTemperatureTextView = Utils.findRequiredViewAsType(source, R.id.max_temperature_text, "field 'maxTemperatureTextView'", TextView.class);
        target.favoriteImageButton = Utils.findRequiredViewAsType(source, R.id.favorite_button, "field 'favoriteImageButton'", ImageView.class);
        // contentView is declared as a plain View, so only its presence is checked, not its type.
        target.contentView = Utils.findRequiredView(source, R.id.content_layer, "field 'contentView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        SkiResortViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a second call fail at the check above.
        this.target = null;

        // Nulling every field leaves the holder with no references into the row's view tree.
        target.skiResortLayout = null;
        target.dragAndDropImageView = null;
        target.skiResortNameTextView = null;
        target.statusTextView = null;
        target.currentTemperatureTextView = null;
        target.currentWeatherTypeImageView = null;
        target.minTemperatureTextView = null;
        target.maxTemperatureTextView = null;
        target.favoriteImageButton = null;
        target.contentView = null;
    }
}
