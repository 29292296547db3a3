/*
 * Points FullScreenWebcamFragment's two view fields at the views with matching ids inside a source
 * view, and clears them again on unbind. The constructor is meant for the UI thread, and an
 * instance can be unbound only once.
 */
package si.ralrorel.triglavalarm.ui.webcams;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.webcams.view.TouchImageView;

public class FullScreenWebcamFragment_ViewBinding implements Unbinder {
    private FullScreenWebcamFragment target;

    @UiThread
    public FullScreenWebcamFragment_ViewBinding(FullScreenWebcamFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or its view has
        // another type, so a layout mismatch fails here at bind time.
        target.webcamImageView = Utils.findRequiredViewAsType(source, R.id.webcam_image, "field 'webcamImageView'", TouchImageView.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FullScreenWebcamFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webcamImageView = null;
        target.loadingProgressBar = null;
    }
}
