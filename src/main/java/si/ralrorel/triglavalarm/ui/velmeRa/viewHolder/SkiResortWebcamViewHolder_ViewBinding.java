/*
 * Binds SkiResortWebcamViewHolder's image, description and progress bar fields to the item views
 * by id, failing with the named field if any view is missing or of the wrong class. unbind clears
 * all three fields and may run only once.
 */
package si.ralrorel.triglavalarm.ui.velmeRa.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;

public class SkiResortWebcamViewHolder_ViewBinding implements Unbinder {
    private SkiResortWebcamViewHolder target;

    @UiThread
    public SkiResortWebcamViewHolder_ViewBinding(SkiResortWebcamViewHolder target, View source) {
        this.target = target;

        target.webcamDescription = Utils.findRequiredViewAsType(source, R.id.webcam_description_text, "field 'webcamDescription'", TextView.class);
        target.webcamImage = Utils.findRequiredViewAsType(source, R.id.webcam_image, "field 'webcamImage'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SkiResortWebcamViewHolder target = this.target;
        // Calling unbind twice throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webcamDescription = null;
        target.webcamImage = null;
        target.progressBar = null;
    }
}
