/*
 * Connects the seven view fields of one webcam card holder to the views with the matching ids in
 * that card's layout, and unbind sets them all back to null. The holder's constructor creates this
 * binding through ButterKnife.bind for every inflated card, so each field is set before the
 * adapter binds data to the holder.
 */
package si.ralrorel.triglavalarm.ui.skiResortWebcams.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class VelmeRaWebcamsRecyclerViewAdapter$VelmeRaWebcamsViewHolder_ViewBinding implements Unbinder {
  private VelmeRaWebcamsRecyclerViewAdapter.VelmeRaWebcamsViewHolder target;

  @UiThread
  public VelmeRaWebcamsRecyclerViewAdapter$VelmeRaWebcamsViewHolder_ViewBinding(VelmeRaWebcamsRecyclerViewAdapter.VelmeRaWebcamsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the card layout lacks the id or holds a different view type,
    // and the quoted field description appears in that error.
    target.skiResortName = Utils.findRequiredViewAsType(source, R.id.webcam_location_text, "field 'skiResortName'", TextView.class);
    target.selectButton = Utils.findRequiredViewAsType(source, R.id.webcam_select_button, "field 'selectButton'", ImageButton.class);
    target.webcamImageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.webcam_image_layout, "field 'webcamImageRelativeLayout'", RelativeLayout.class);
    target.webcamImage = Utils.findRequiredViewAsType(source, R.id.webcam_image, "field 'webcamImage'", ImageView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    target.webcamDescription = Utils.findRequiredViewAsType(source, R.id.webcam_description_text, "field 'webcamDescription'", TextView.class);
    target.skiResortWebcamOverlay = Utils.findRequiredViewAsType(source, R.id.ski_resort_webcam_overlay, "field 'skiResortWebcamOverlay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VelmeRaWebcamsRecyclerViewAdapter.VelmeRaWebcamsViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target and the second finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skiResortName = null;
    target.selectButton = null;
    target.webcamImageRelativeLayout = null;
    target.webcamImage = null;
    target.loadingProgressBar = null;
    target.webcamDescription = null;
    target.skiResortWebcamOverlay = null;
  }
}
