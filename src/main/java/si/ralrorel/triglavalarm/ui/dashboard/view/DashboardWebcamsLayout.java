/*
 * Dashboard section that shows thumbnails of up to four webcams in four fixed slots. The
 * constructor inflates the layout and caches the slot views. bindWebcams walks the location lists
 * in order and fills the slots one by one, each with a direction label, a thumbnail loaded by
 * Glide from the server API URL plus the thumb path, and a click handler. It then shows, hides or
 * collapses slots according to how many were filled, and hides the whole section with zero height
 * when none were.
 */
package si.ralrorel.triglavalarm.ui.dashboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import imaging.ImageRequestOptions;

import app.collections.CollectionUtils;

import java.text.MessageFormat;
import java.util.List;

import listeners.DashboardActionListener;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.webcams.Webcam;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamLocationList;

public class DashboardWebcamsLayout extends LinearLayout {
    private final Context context;
    private TextView titleText;
    private LinearLayout webcamsLayout;
    /**
     * Layout params of the webcams container as first read. They are cached so that after a
     * zero-webcam bind swaps in zero-height params, a later bind with webcams can restore the
     * original size.
     */
    private ViewGroup.LayoutParams webcamsLayoutParams;

    // WebcamLayout
    private RelativeLayout webcam1Layout;
    private RelativeLayout webcam2Layout;
    private RelativeLayout webcam3Layout;
    private RelativeLayout webcam4Layout;

    public DashboardWebcamsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews(attributeSet);
    }

    private void initViews(AttributeSet attrs) {
        inflate(context, R.layout.dashboard_webcams_layout, this);
        webcamsLayout = findViewById(R.id.dashboard_webcams_layout);
        titleText = findViewById(R.id.dashboard_webcams_title_text);
        webcam1Layout = findViewById(R.id.dasboard_webcam1_layout);
        webcam2Layout = findViewById(R.id.dasboard_webcam2_layout);
        webcam3Layout = findViewById(R.id.dasboard_webcam3_layout);
        webcam4Layout = findViewById(R.id.dasboard_webcam4_layout);
    }

    /**
     * A null or empty list skips all filling, leaves the counter at 0 and so leads to the
     * collapsed case below.
     */
    public void bindWebcams(final DashboardActionListener listener, App app, List<WebcamLocationList> skiResortWebcams) {
        int webcamsCounter = 0;
        if (!CollectionUtils.isEmpty(skiResortWebcams)) {
            // The title uses only the first location's description, as short label, " - ",
            // description, even when later locations supply some of the webcams.
            titleText.setText(MessageFormat.format("{0} - {1}",
                    context.getString(R.string.velmera_webcams_short),
                    skiResortWebcams.get(0).getDescription()));
            for (final WebcamLocationList webcamLocationList : skiResortWebcams) {
                if (!CollectionUtils.isEmpty(webcamLocationList.getWebcamList())) {
                    for (final Webcam webcam : webcamLocationList.getWebcamList()) {
                        // The counter runs across all locations, so slot numbers continue from one
                        // location into the next. On the fifth webcam it reaches 5 and the inner
                        // loop stops without filling anything.
                        webcamsCounter++;
                        if (webcamsCounter > 4) {
                            break;
                        }
                        RelativeLayout currentLayout = null;
                        if (webcamsCounter == 1) {
                            currentLayout = webcam1Layout;
                        } else if (webcamsCounter == 2) {
                            currentLayout = webcam2Layout;
                        } else if (webcamsCounter == 3) {
                            currentLayout = webcam3Layout;
                        } else if (webcamsCounter == 4) {
                            currentLayout = webcam4Layout;
                        }

                        if (currentLayout != null) {
                            ImageView webcamImage = currentLayout.findViewById(R.id.webcam_image);
                            TextView webcamDescriptionText = currentLayout.findViewById(R.id.webcam_description_text);
                            // The label is set only when a direction with a long description
                            // resource exists; otherwise the slot keeps the text it already had.
                            if (webcam.getDirection() != null && webcam.getDirection().getLongDescription() != null) {
                                webcamDescriptionText.setText(context.getString(webcam.getDirection().getLongDescription()));
                            }
                            //Bind image
                            Glide.with(context)
                                    .load(context.getString(R.string.serverApiUrl) + webcam.getUrlThumb())
                                    .signature(ImageRequestOptions.getDefaultOptions())
                                    .placeholder(R.drawable.camera_no_image)
                                    .into(webcamImage);
                            // A click hands the owning location's camera id and this webcam's
                            // direction to the listener; each slot's handler captures its own
                            // final loop values.
                            currentLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (listener != null) {
                                        listener.onWebcamSelected(webcamLocationList.getCameraId(), webcam.getDirection());
                                    }
                                }
                            });
                        }
                    }
                    // A counter above 4 means the inner loop broke, so the outer loop stops too.
                    // With six webcams the counter ends at 5, which matches no case below and
                    // leaves all four slots visible.
                    if (webcamsCounter > 4) {
                        break;
                    }
                }
            }
        }

        // Read only once, before any bind can replace the params with the zero-height ones.
        if (webcamsLayoutParams == null) {
            webcamsLayoutParams = webcamsLayout.getLayoutParams();
        }
        // Everything is reset to visible first, because a rebind may follow one that hid slots or
        // collapsed the container.
        webcamsLayout.setVisibility(View.VISIBLE);
        webcamsLayout.setLayoutParams(webcamsLayoutParams);
        webcam2Layout.setVisibility(View.VISIBLE);
        webcam3Layout.setVisibility(View.VISIBLE);
        webcam4Layout.setVisibility(View.VISIBLE);

        // Four or more webcams leave all slots shown. One webcam falls through into case 2,
        // so slot 2 becomes invisible and slots 3 and 4 are gone. Three webcams keep slot 4's
        // space but hide it.
        switch (webcamsCounter) {
            // No webcams: the container is set to GONE and also given zero height.
            case 0:
                webcamsLayout.setVisibility(View.GONE);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
                webcamsLayout.setLayoutParams(layoutParams);
                break;
            case 1:
                webcam2Layout.setVisibility(View.INVISIBLE);
            case 2:
                webcam3Layout.setVisibility(View.GONE);
                webcam4Layout.setVisibility(View.GONE);
                break;
            case 3:
                webcam4Layout.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
