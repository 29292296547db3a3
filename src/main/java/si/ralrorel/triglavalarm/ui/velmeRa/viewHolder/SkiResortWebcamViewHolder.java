/*
 * Shows one webcam location in the resort detail list: its description, the first camera's image
 * loaded by Glide, and a progress bar while the image loads. Tapping the image logs an analytics
 * event and tells the detail fragment's listener which camera was chosen.
 */
package si.ralrorel.triglavalarm.ui.velmeRa.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import imaging.ImageRequestOptions;

import app.net.Analytics;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamLocationList;
import si.ralrorel.triglavalarm.ui.velmeRa.SkiResortDetailFragment;

public class SkiResortWebcamViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.webcam_image)
    ImageView webcamImage;

    @BindView(R.id.webcam_description_text)
    TextView webcamDescription;

    @BindView(R.id.loading_progress_bar)
    ProgressBar progressBar;

    public SkiResortWebcamViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(final Context context, final WebcamLocationList location, final SkiResortDetailFragment.SkiResortDetailListener listener) {
        webcamDescription.setText(location.getDescription());
        progressBar.setVisibility(View.VISIBLE);
        // The image address is the server base string resource followed by the high-res path of
        // the first webcam, so the location's webcam list must not be empty. The signature from
        // ImageRequestOptions becomes part of Glide's cache key, and the error drawable replaces
        // the image when loading fails.
        Glide.with(context).load(context.getString(R.string.serverApiUrl) + location.getWebcamList().get(0).getUrlHighRes())
                .signature(ImageRequestOptions.getDefaultOptions())
                .error(R.drawable.camera_no_image)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Both outcomes hide the progress bar. Returning false lets Glide go on and
                    // put the error drawable or the loaded image into the view itself.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(webcamImage);

        // A new click listener replaces any from an earlier bind, so a recycled holder reports the
        // camera id of the location it now shows.
        webcamImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(R.string.event_ski_resort_camera_select, location.getDescription());
                listener.onSkiCenterChanged(location.getCameraId());
            }
        });
    }

}
