/*
 * Connects a view holder's fields to the views inside its item layout, and later releases them.
 * The constructor looks up each view by resource id under the given root view, checks its type,
 * and stores it in the matching holder field. unbind nulls the same fields and drops the holder
 * reference. The expected order is one construction followed by at most one unbind, because a
 * second unbind throws.
 */
package si.ralrorel.triglavalarm.ui.webcams.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class LocationsWebcamsRecyclerViewAdapter$LocationWebcamViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this object fills. It is set once in the constructor and reset to null
     * by unbind, so a null value also records that the bindings were already released.
     */
    private LocationsWebcamsRecyclerViewAdapter.LocationWebcamViewHolder target;

    /**
     * Runs on the UI thread because it reads the view hierarchy of the inflated item. Each lookup
     * searches below source, so source must be the item's root view, not a parent of the list.
     */
    @UiThread
    public LocationsWebcamsRecyclerViewAdapter$LocationWebcamViewHolder_ViewBinding(LocationsWebcamsRecyclerViewAdapter.LocationWebcamViewHolder target, View source) {
        // Keeps the holder so unbind can clear exactly the fields assigned here.
        this.target = target;

        // findRequiredViewAsType fails when no view with the id exists under source or when the
        // view is not of the requested class. The quoted field description is used only to make
        // that failure message name the field.
        target.locationNameTextView = Utils.findRequiredViewAsType(source, R.id.webcam_location_text, "field 'locationNameTextView'", TextView.class);
        target.selectWebcamImageButton = Utils.findRequiredViewAsType(source, R.id.webcam_select_button, "field 'selectWebcamImageButton'", ImageButton.class);
        target.selectWebcamArrowImageView = Utils.findRequiredViewAsType(source, R.id.webcam_select_arrow_image, "field 'selectWebcamArrowImageView'", ImageView.class);
        target.webcamImageView = Utils.findRequiredViewAsType(source, R.id.webcam_image, "field 'webcamImageView'", ImageView.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
        // The overlay is bound first, then its eight direction layouts in the order N, E, W, S,
        // NE, NW, SE, SW. Every later direction group follows the same order.
        target.webcamDirectionsOverlay = Utils.findRequiredViewAsType(source, R.id.webcam_directions_overlay, "field 'webcamDirectionsOverlay'", RelativeLayout.class);
        target.webcamDirectionLayoutNorth = Utils.findRequiredViewAsType(source, R.id.webcam_select_north_layout, "field 'webcamDirectionLayoutNorth'", RelativeLayout.class);
        target.webcamDirectionLayoutEast = Utils.findRequiredViewAsType(source, R.id.webcam_select_east_layout, "field 'webcamDirectionLayoutEast'", RelativeLayout.class);
        target.webcamDirectionLayoutWest = Utils.findRequiredViewAsType(source, R.id.webcam_select_west_layout, "field 'webcamDirectionLayoutWest'", RelativeLayout.class);
        target.webcamDirectionLayoutSouth = Utils.findRequiredViewAsType(source, R.id.webcam_select_south_layout, "field 'webcamDirectionLayoutSouth'", RelativeLayout.class);
        target.webcamDirectionLayoutNorthEast = Utils.findRequiredViewAsType(source, R.id.webcam_select_north_east_layout, "field 'webcamDirectionLayoutNorthEast'", RelativeLayout.class);
        target.webcamDirectionLayoutNorthWest = Utils.findRequiredViewAsType(source, R.id.webcam_select_north_west_layout, "field 'webcamDirectionLayoutNorthWest'", RelativeLayout.class);
        target.webcamDirectionLayoutSouthEast = Utils.findRequiredViewAsType(source, R.id.webcam_select_south_east_layout, "field 'webcamDirectionLayoutSouthEast'", RelativeLayout.class);
        target.webcamDirectionLayoutSouthWest = Utils.findRequiredViewAsType(source, R.id.webcam_select_south_west_layout, "field 'webcamDirectionLayoutSouthWest'", RelativeLayout.class);
        // Eight direction image buttons, one for each layout above, looked up by their own ids.
        target.webcamDirectionImageButtonNorth = Utils.findRequiredViewAsType(source, R.id.webcam_select_button_north, "field 'webcamDirectionImageButtonNorth'", ImageButton.class);
        target.webcamDirectionImageButtonEast = Utils.findRequiredViewAsType(source, R.id.webcam_select_button_east, "field 'webcamDirectionImageButtonEast'", ImageButton.class);
        target.webcamDirectionImageButtonWest = Utils.findRequiredViewAsType(source, R.id.webcam_select_button_west, "field 'webcamDirectionImageButtonWest'", ImageButton.class);
        target.webcamDirectionImageButtonSouth = Utils.findRequiredViewAsType(source, R.id.webcam_select_button_south, "field 'webcamDirectionImageButtonSouth'", ImageButton.class);
        target.webcamDirectionImageButtonNorthEast = Utils.findRequiredViewAsType(source, R.id.webcam_select_button_north_east, "field 'webcamDirectionImageButtonNorthEast'", ImageButton.class);
        target.webcamDirectionImageButtonNorthWest = Utils.findRequiredViewAsType(source, R.id.webcam_select_button_north_west, "field 'webcamDirectionImageButtonNorthWest'", ImageButton.class);
        target.webcamDirectionImageButtonSouthEast = Utils.findRequiredViewAsType(source, R.id.webcam_select_button_south_east, "field 'webcamDirectionImageButtonSouthEast'", ImageButton.class);
        target.webcamDirectionImageButtonSouthWest = Utils.findRequiredViewAsType(source, R.id.webcam_select_button_south_west, "field 'webcamDirectionImageButtonSouthWest'", ImageButton.class);
        // Eight direction labels, bound in the same direction order as the layouts and buttons.
        target.webcamDirectionTextViewNorth = Utils.findRequiredViewAsType(source, R.id.webcam_select_text_north, "field 'webcamDirectionTextViewNorth'", TextView.class);
        target.webcamDirectionTextViewEast = Utils.findRequiredViewAsType(source, R.id.webcam_select_text_east, "field 'webcamDirectionTextViewEast'", TextView.class);
        target.webcamDirectionTextViewWest = Utils.findRequiredViewAsType(source, R.id.webcam_select_text_west, "field 'webcamDirectionTextViewWest'", TextView.class);
        target.webcamDirectionTextViewSouth = Utils.findRequiredViewAsType(source, R.id.webcam_select_text_south, "field 'webcamDirectionTextViewSouth'", TextView.class);
        target.webcamDirectionTextViewNorthEast = Utils.findRequiredViewAsType(source, R.id.webcam_select_text_north_east, "field 'webcamDirectionTextViewNorthEast'", TextView.class);
        target.webcamDirectionTextViewNorthWest = Utils.findRequiredViewAsType(source, R.id.webcam_select_text_north_west, "field 'webcamDirectionTextViewNorthWest'", TextView.class);
        target.webcamDirectionTextViewSouthEast = Utils.findRequiredViewAsType(source, R.id.webcam_select_text_south_east, "field 'webcamDirectionTextViewSouthEast'", TextView.class);
        target.webcamDirectionTextViewSouthWest = Utils.findRequiredViewAsType(source, R.id.webcam_select_text_south_west, "field 'webcamDirectionTextViewSouthWest'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the reference into a local so the fields can still be reached after this.target
        // is reset just below.
        LocationsWebcamsRecyclerViewAdapter.LocationWebcamViewHolder target = this.target;
        // A second call finds null here and throws, so callers must unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before touching the fields, so the released state is recorded even
        // if a later assignment fails.
        this.target = null;

        // Nulls every field set by the constructor, so the holder no longer keeps its item's views
        // reachable.
        target.locationNameTextView = null;
        target.selectWebcamImageButton = null;
        target.selectWebcamArrowImageView = null;
        target.webcamImageView = null;
        target.loadingProgressBar = null;
        target.webcamDirectionsOverlay = null;
        target.webcamDirectionLayoutNorth = null;
        target.webcamDirectionLayoutEast = null;
        target.webcamDirectionLayoutWest = null;
        target.webcamDirectionLayoutSouth = null;
        target.webcamDirectionLayoutNorthEast = null;
        target.webcamDirectionLayoutNorthWest = null;
        target.webcamDirectionLayoutSouthEast = null;
        target.webcamDirectionLayoutSouthWest = null;
        target.webcamDirectionImageButtonNorth = null;
        target.webcamDirectionImageButtonEast = null;
        target.webcamDirectionImageButtonWest = null;
        target.webcamDirectionImageButtonSouth = null;
        target.webcamDirectionImageButtonNorthEast = null;
        target.webcamDirectionImageButtonNorthWest = null;
        target.webcamDirectionImageButtonSouthEast = null;
        target.webcamDirectionImageButtonSouthWest = null;
        target.webcamDirectionTextViewNorth = null;
        target.webcamDirectionTextViewEast = null;
        target.webcamDirectionTextViewWest = null;
        target.webcamDirectionTextViewSouth = null;
        target.webcamDirectionTextViewNorthEast = null;
        target.webcamDirectionTextViewNorthWest = null;
        target.webcamDirectionTextViewSouthEast = null;
        target.webcamDirectionTextViewSouthWest = null;
    }
}
