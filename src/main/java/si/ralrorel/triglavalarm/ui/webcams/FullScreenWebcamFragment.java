/*
 * Shows one webcam image full screen, with pinch zoom. The factory packs the camera type, id and
 * optional direction into the arguments, and onCreate unpacks and logs them. onViewCreated shows a
 * placeholder and asks the data provider for either the location list or the ski-center list. It
 * searches that list for the matching camera and hands the chosen Webcam to loadImage. loadImage
 * fetches the high-resolution picture with Glide while a progress bar is visible, and callbacks
 * that arrive after the fragment has left its activity are dropped.
 */
package si.ralrorel.triglavalarm.ui.webcams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

import imaging.ImageRequestOptions;

import callbacks.DataCallback;

import app.collections.CollectionUtils;
import app.net.Analytics;

import app.navigation.ScreenType;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.enums.WebcamTypeEnum;
import si.ralrorel.triglavalarm.data.model.webcams.SkiCenterWebcamList;
import si.ralrorel.triglavalarm.data.model.webcams.Webcam;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamList;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamLocationList;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamSkiCenterList;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;
import si.ralrorel.triglavalarm.ui.webcams.view.TouchImageView;

public class FullScreenWebcamFragment extends ScreenFragment {

    /**
     * The same three keys are used by newInstance to write the arguments and by onCreate to read
     * them, so each pair must stay identical.
     */
    private static final String ARG_CAMERA_ID = "ARG_CAMERA_ID";
    private static final String ARG_CAMERA_TYPE = "ARG_CAMERA_TYPE";
    private static final String ARG_CAMERA_DIRECTION = "ARG_CAMERA_DIRECTION";

    private WebcamTypeEnum webcamType;
    private int cameraId;
    /**
     * Stays null when no direction was given; the LOCATION lookup in onViewCreated then matches
     * nothing.
     */
    private CardinalDirectionEnum direction = null;

    @BindView(R.id.webcam_image)
    TouchImageView webcamImageView;

    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;


    /**
     * direction is nullable and stored as is. For SKI_RESORT cameras it plays no part in choosing
     * the image.
     */
    public static FullScreenWebcamFragment newInstance(@NonNull WebcamTypeEnum type, int cameraId, @Nullable CardinalDirectionEnum direction) {
        FullScreenWebcamFragment fragment = new FullScreenWebcamFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CAMERA_TYPE, type);
        args.putInt(ARG_CAMERA_ID, cameraId);
        args.putSerializable(ARG_CAMERA_DIRECTION, direction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the type stays null, so neither branch in onViewCreated runs and only
        // the placeholder is shown.
        if (getArguments() == null) return;

        webcamType = (WebcamTypeEnum) getArguments().getSerializable(ARG_CAMERA_TYPE);
        // -1 is what is read when no id was stored, though newInstance always stores one.
        cameraId = getArguments().getInt(ARG_CAMERA_ID, -1);
        direction = (CardinalDirectionEnum) getArguments().getSerializable(ARG_CAMERA_DIRECTION);

        // Logged once per creation; a null direction is written as the text null by String.format.
        Analytics.logItemWithType(R.string.event_camera_fullscreen, String.format("id: %s type: %s direction: %s", cameraId, webcamType, direction));
    }

    @Override
    protected void onScreenActive(boolean isScreenActive) {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout goes into the base class's contentContainer, and the views are bound from
        // what inflate returns.
        final View view = inflater.inflate(R.layout.fragment_full_screen_webcam, contentContainer, true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder is set before any request, so it stays on screen if the list is empty,
        // the camera is not found or the request fails.
        webcamImageView.setImageResource(R.drawable.camera_no_image);
        webcamImageView.setMaxZoom(8);

        if (webcamType == WebcamTypeEnum.LOCATION) {
            app.getDataProvider().getWebcamsData(new DataCallback<WebcamList>() {
                @Override
                public void onSuccess(@Nullable WebcamList result) {
                    // Guards against the callback arriving after the fragment left its activity,
                    // when loadImage's requireActivity and getString would throw.
                    if (!isAdded()) return;
                    if (result == null || CollectionUtils.isEmpty(result.getWebcamList())) return;
                    // Looks for the requested camera's webcam facing the requested direction
                    for (WebcamLocationList location: result.getWebcamList()) {
                        // Every condition must hold: a direction was given, the camera id matches
                        // and the location has webcams. The first webcam facing that direction
                        // wins and ends the search, so later matches are never reached.
                        if (direction != null && location.getCameraId() == cameraId && !CollectionUtils.isEmpty(location.getWebcamList())) {
                            for (Webcam webcam: location.getWebcamList()) {
                                if (webcam.getDirection() == direction) {
                                    loadImage(webcam);
                                    return;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@Nullable Throwable t) {
                    // Errors go to the base class handler, and the placeholder stays.
                    handleError(t);
                }
            });
        }
        else if (webcamType == WebcamTypeEnum.SKI_RESORT) {
            app.getDataProvider().getSkiCentersWebcamsData(new DataCallback<SkiCenterWebcamList>() {
                @Override
                public void onSuccess(@Nullable SkiCenterWebcamList result) {
                    if (!isAdded()) return;
                    if (result == null || CollectionUtils.isEmpty(result.getWebcamSkiCenterList())) return;
                    for (WebcamSkiCenterList skiResort: result.getWebcamSkiCenterList()) {
                        // Ski centers without locations are skipped; they do not end the search.
                        if (CollectionUtils.isEmpty(skiResort.getWebcamList())) continue;
                        for (WebcamLocationList location: skiResort.getWebcamList()) {
                            if (location.getCameraId() == cameraId && !CollectionUtils.isEmpty(location.getWebcamList())) {
                                // Ski-resort cameras have no direction choice: the first webcam of
                                // the first location with this id is shown.
                                loadImage(location.getWebcamList().get(0));
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@Nullable Throwable t) {
                    handleError(t);
                }
            });
        }
    }

    private void loadImage(@NonNull Webcam webcam) {
        // Shown before the request starts; both listener callbacks hide it again, so it never
        // stays visible after a result.
        loadingProgressBar.setVisibility(View.VISIBLE);
        Glide.with(requireActivity())
                .load(getString(R.string.serverApiUrl) + webcam.getUrlHighRes())
                .signature(ImageRequestOptions.getDefaultOptions())
                .error(R.drawable.camera_no_image)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        loadingProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and put the error drawable into the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable into webcamImageView
                        // itself.
                        return false;
                    }
                })
                .into(webcamImageView);
    }

    @Override
    public ScreenType getLocation() {
        // Identifies this screen to the navigation code.
        return ScreenType.WEB_CAM_FULL_SCREEN;
    }
}
