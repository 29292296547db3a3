/*
 * Binds one card per ski center: a large image of the selected camera with its label, and a grid
 * of thumbnails that takes the image's place while the card is expanded. setData supplies two
 * lists; the cards come from the webcam list, and the ski center list is only searched by id to
 * find a card's country for the sticky headers. Selection and expanded state live on the
 * SkiCenterWebcams objects, so clicks change them and call notifyDataSetChanged to rebind every
 * card. Images load through Glide from serverUrl joined with the path each webcam supplies.
 */
package si.ralrorel.triglavalarm.ui.skiResortWebcams.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestListener;

import webcams.WebcamSelectionListener;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import stickyheaders.Favoritable;

import app.collections.CollectionUtils;
import app.net.Analytics;
import app.net.BitmapTinter;

import imaging.ImageRequestOptions;
import app.network.StringUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import webcammodel.SkiCenterWebcams;
import webcammodel.WebcamItem;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.ui.velmeRa.SkiResortIcons;
import si.ralrorel.triglavalarm.ui.velmeRa.viewHolder.VelmeRaHeaderViewHolder;

public class VelmeRaWebcamsRecyclerViewAdapter extends RecyclerView.Adapter<VelmeRaWebcamsRecyclerViewAdapter.VelmeRaWebcamsViewHolder> implements Favoritable<VelmeRaHeaderViewHolder> {
    private final Context context;
    private final WebcamSelectionListener listener;
    /**
     * Read once from resources and put in front of every image path.
     */
    private final String serverUrl;
    /**
     * One entry per card, in adapter position order.
     */
    private final List<SkiCenterWebcams> webcamCenters = new ArrayList<>();
    /**
     * Used only to look up a card's country code by id, so its order does not matter.
     */
    private final List<SkiCenter> skiCenters = new ArrayList<>();

    static class VelmeRaWebcamsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.webcam_location_text)        TextView skiResortName;
        @BindView(R.id.webcam_select_button)        ImageButton selectButton;
        @BindView(R.id.webcam_image_layout)         RelativeLayout webcamImageRelativeLayout;
        @BindView(R.id.webcam_image)                ImageView webcamImage;
        @BindView(R.id.loading_progress_bar)        ProgressBar loadingProgressBar;
        @BindView(R.id.webcam_description_text)     TextView webcamDescription;
        @BindView(R.id.ski_resort_webcam_overlay)   LinearLayout skiResortWebcamOverlay;

        public VelmeRaWebcamsViewHolder(View view) {
            super(view);
            ButterKnife.bind(VelmeRaWebcamsViewHolder.this, view);
        }
    }

    public VelmeRaWebcamsRecyclerViewAdapter(Context context, WebcamSelectionListener listener) {
        this.context = context;
        this.listener = listener;

        this.serverUrl = this.context.getString(R.string.serverApiUrl);
    }

    /**
     * Maps a card to its ski center with a linear search by id. Returns null for an out-of-range
     * position, a null entry, or an id that is not in skiCenters.
     */
    private SkiCenter findSkiCenter(int position){
        if (position >= 0 && position < webcamCenters.size()) {
            final SkiCenterWebcams skiCenterWebcams = webcamCenters.get(position);
            if (skiCenterWebcams==null)
                return null;

            for (final SkiCenter sc : skiCenters) {
                if (sc!=null && sc.getSkiCenterId()==skiCenterWebcams.getSkiCenterId())
                    return sc;
            }
        }
        return null;
    }

    @Override
    public long getHeaderId(int position) {
        final SkiCenter skiCenter = findSkiCenter(position);
        //we transform the country code string to a number and use it as headerId
        return (skiCenter!=null && skiCenter.getCountryCode()!=null ? skiCenter.getCountryCode() : "").hashCode();
    }

    @Override
    public VelmeRaHeaderViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.ski_resort_list_recycler_header_item, parent, false);
        return new VelmeRaHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final VelmeRaHeaderViewHolder viewholder, int position) {
        final SkiCenter skiCenter = findSkiCenter(position);
        // The general ski resort title is passed in as the default title resource.
        final int titleRes = SkiResortIcons.getCountryNameRes(skiCenter, R.string.general_ski_resorts_title);

        viewholder.headerTextView.setText(titleRes);
    }

    @Override
    public int getItemCount() {
        return webcamCenters!=null ? webcamCenters.size() : 0;
    }

    @Override
    public VelmeRaWebcamsRecyclerViewAdapter.VelmeRaWebcamsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.ski_resort_webcams_recycler_item, parent, false);
        return new VelmeRaWebcamsRecyclerViewAdapter.VelmeRaWebcamsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VelmeRaWebcamsRecyclerViewAdapter.VelmeRaWebcamsViewHolder holder, int position) {
        final SkiCenterWebcams skiCenterWebcams = webcamCenters.get(position);

        holder.skiResortName.setText(skiCenterWebcams.getSkiCenterTitle());

        //display selected camera, or the first one in list
        WebcamItem firstWebcam = null;
        int index=0;
        // If a selected id above 0 is not among the cameras, firstWebcam stays null and the card
        // shows only the placeholder. With no selection, the first camera is used.
        if (skiCenterWebcams.getSelectedCameraId()>0) {
            int i=0;
            for (final WebcamItem webcam : skiCenterWebcams.getWebcams()) {
                // index is 1-based so it can be shown as it is: selecting camera 57 in [12, 57,
                // 80] gives index 2.
                i+=1;
                if (skiCenterWebcams.getSelectedCameraId()==webcam.getCameraId()) {
                    firstWebcam = webcam;
                    index=i;
                    break;
                }
            }
        }
        else if (!CollectionUtils.isEmpty(skiCenterWebcams.getWebcams())){
            firstWebcam = skiCenterWebcams.getWebcams().get(0);
            index=1;
        }
        // Reset before binding because view holders are reused, and a recycled row would otherwise
        // keep the last row's image and label; a load still running for that row is cancelled.
        Glide.clear(holder.webcamImage);
        holder.loadingProgressBar.setVisibility(View.GONE);
        holder.webcamImage.setImageResource(R.drawable.camera_no_image);
        holder.webcamImage.setOnClickListener(null);
        holder.webcamDescription.setVisibility(View.GONE);
        // The large image loads only when the chosen item has image data.
        if (firstWebcam!=null && firstWebcam.getWebcam()!=null) {
            holder.loadingProgressBar.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(serverUrl + firstWebcam.getWebcam().getUrlHighRes())
                    .signature(ImageRequestOptions.getDefaultOptions())
                    .placeholder(R.drawable.camera_no_image)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.loadingProgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.loadingProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.webcamImage);

            // Writes the chosen camera back to the model, so the grid below highlights it and
            // later binds show the same camera.
            skiCenterWebcams.setSelectedCameraId(firstWebcam.getCameraId());

            // The default label is the camera string followed by index, for example that word and
            // 2; a non-empty description replaces it.
            String description = MessageFormat.format("{0} {1}",
                    context.getResources().getString(R.string.velmera_webcams_camera),
                    index);
            if (!StringUtils.isEmpty(firstWebcam.getDescription()))
                description=firstWebcam.getDescription();
            holder.webcamDescription.setText(description);
            holder.webcamDescription.setVisibility(View.VISIBLE);

            //open selected camera (big version)
            final WebcamItem webcam = firstWebcam;
            holder.webcamImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // This screen passes a null direction, and the fragment forwards the call to
                    // the activity.
                    listener.onWebcamSelected(webcam.getCameraId(), null);
                }
            });
        }

        int numberOfItems = 0;
        if (!CollectionUtils.isEmpty(skiCenterWebcams.getWebcams())) {
            numberOfItems = skiCenterWebcams.getWebcams().size();
        }

        //grid dimensions based on number of items, {columns, maxNumberOfItemsPerGrid}
        int gridColumns = -1;
        int maxNumberOfItemsPerGrid = 0;
        // Camera count sets the grid: 1 to 4 give 2 columns and 4 slots, 5 to 9 give 3 and 9, and
        // 10 or more give 4 and 12, so only the first 12 cameras get a thumbnail. Example: 6
        // cameras use a 3 by 3 grid with 3 empty slots.
        if (numberOfItems == 0) {
            gridColumns = -1;
            maxNumberOfItemsPerGrid = 0;
        } else if (numberOfItems <= 4) {
            gridColumns = 2;
            maxNumberOfItemsPerGrid = 4;
        } else if (numberOfItems < 10){
            gridColumns = 3;
            maxNumberOfItemsPerGrid = 9;
        } else {
            gridColumns = 4;
            maxNumberOfItemsPerGrid = 12;
        }

        // The grid is rebuilt on every bind because this holder may have shown another center's
        // grid.
        holder.skiResortWebcamOverlay.removeAllViews();
        if (gridColumns > 0) {
            //if we have any camera at all
            //we're populating the grid of images with available cameras, the rest of the grid stays empty
            int gridColumnCounter = 0;
            LinearLayout currentRow = new LinearLayout(context);
            // Every row reuses this one params object.
            LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
            currentRow.setLayoutParams(rowLayoutParam);

            for (int i = 0; i < maxNumberOfItemsPerGrid; i++) {
                //if new row is needed
                if (gridColumnCounter==gridColumns) {
                    holder.skiResortWebcamOverlay.addView(currentRow);
                    currentRow = new LinearLayout(context);
                    currentRow.setLayoutParams(rowLayoutParam);
                    gridColumnCounter = 0;
                }

                LayoutInflater mInflater = LayoutInflater.from(context);
                @SuppressLint("InflateParams") final RelativeLayout webcamView = (RelativeLayout) mInflater.inflate(R.layout.ski_resort_select_webcam_item, null);

                // Zero width with weight 1 makes all cells in a row the same width.
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // Only the first cell gets a left margin, so neighbouring cells are separated by a
                // single right margin.
                if (gridColumnCounter == 0) {
                    // First in row - margin left, right and bottom
                    layoutParam.setMargins((int) context.getResources().getDimension(R.dimen.ski_resort_webcam_thumb_margin),
                        0,
                        (int) context.getResources().getDimension(R.dimen.ski_resort_webcam_thumb_margin),
                        (int) context.getResources().getDimension(R.dimen.ski_resort_webcam_thumb_margin));
                } else {
                    //other images in row - remove left margin
                    layoutParam.setMargins(0, // left
                        0, // top
                        (int) context.getResources().getDimension(R.dimen.ski_resort_webcam_thumb_margin), // right
                        (int) context.getResources().getDimension(R.dimen.ski_resort_webcam_thumb_margin)); // bottom
                }

                webcamView.setLayoutParams(layoutParam);


                // conditional is in case we have less item than items amount on each grid
                if (skiCenterWebcams.getWebcams().size() > i) {
                    final WebcamItem webcam = skiCenterWebcams.getWebcams().get(i);
                    final ImageView frameImage = webcamView.findViewById(R.id.webcam_image);

                    TextView webcamDescription = webcamView.findViewById(R.id.webcam_description_text);
                    String webcamName = StringUtils.isEmpty(webcam.getDescription()) ?
                            MessageFormat.format("{0} {1}",
                                    context.getResources().getString(R.string.velmera_webcams_camera),
                                    i + 1) :
                            webcam.getDescription();
                    webcamDescription.setText(webcamName);

                    webcamDescription.setBackgroundColor(ContextCompat.getColor(context, R.color.white_opacity70));
                    // The selected camera's label turns red, while the other labels keep the color
                    // of the freshly inflated layout.
                    if (webcam.getCameraId() == skiCenterWebcams.getSelectedCameraId()) webcamDescription.setTextColor(Color.RED);

                    if (webcam.getWebcam() != null) {
                        Glide.with(context)
                            .load(serverUrl+webcam.getWebcam().getUrlThumb())
                            .signature(ImageRequestOptions.getDefaultOptions())
                            .placeholder(R.drawable.camera_no_image)
                            .into(frameImage);
                    }

                    // The tag carries the camera id that the click handler reads back.
                    webcamView.setTag(webcam.getCameraId());
                    webcamView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int cameraId = (int) webcamView.getTag();
                            skiCenterWebcams.setSelectedCameraId(cameraId);
                            // Toggles expanded, which closes the grid because a thumbnail can only
                            // be clicked while the overlay is visible. The views switch at once,
                            // then notifyDataSetChanged rebinds every card.
                            skiCenterWebcams.setExpanded(!skiCenterWebcams.isExpanded());
                            holder.skiResortWebcamOverlay.setVisibility(View.INVISIBLE);
                            holder.webcamImage.setVisibility(View.VISIBLE);

                            notifyDataSetChanged();

                            WebcamItem currentWebcam = skiCenterWebcams.getSelectedWebcam();
                            // The event name has {RESORT} replaced by the ski center title, and
                            // the description is null when getSelectedWebcam returns null.
                            Analytics.logEvent(skiCenterWebcams.getSkiCenterId(), context.getString(R.string.event_camera_resort_camera_change).replace("{RESORT}", String.valueOf(skiCenterWebcams.getSkiCenterTitle())), currentWebcam!=null ? currentWebcam.getDescription() : null);
                        }
                    });
                }

                currentRow.addView(webcamView);
                gridColumnCounter++;
            }

            holder.skiResortWebcamOverlay.addView(currentRow);
        }

        // Toggles this center's grid, and the rebind applies the new state through the block at
        // the end of this method.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skiCenterWebcams.setExpanded(!skiCenterWebcams.isExpanded());
                notifyDataSetChanged();

                Analytics.logItemWithType(R.string.event_camera_show_available_resort_camera, skiCenterWebcams.getSkiCenterTitle());
            }
        });

        //If it's not expanded, collapse it and make the camera image bigger
        if (!skiCenterWebcams.isExpanded()) {
            // INVISIBLE hides a view but keeps its layout space.
            holder.skiResortWebcamOverlay.setVisibility(View.INVISIBLE);
            holder.webcamImageRelativeLayout.setVisibility(View.VISIBLE);
            holder.selectButton.setImageResource(R.drawable.webcam_icon);
        }
        else {
            holder.skiResortWebcamOverlay.setVisibility(View.VISIBLE);
            holder.webcamImageRelativeLayout.setVisibility(View.INVISIBLE);
            // The expanded state shows the button icon tinted.
            holder.selectButton.setImageDrawable(BitmapTinter.tint(context, R.drawable.webcam_icon, ContextCompat.getColor(context, R.color.greyish_brown)));
        }
    }

    /**
     * Copies both lists into the adapter's own lists, so later clears of the caller's lists leave
     * the cards alone; the element objects are still shared with the caller.
     */
    public void setData(List<SkiCenter> skiCenters, List<SkiCenterWebcams> skiCenterWebcams) {
        this.webcamCenters.clear();
        this.webcamCenters.addAll(skiCenterWebcams);
        this.skiCenters.clear();
        this.skiCenters.addAll(skiCenters);

        notifyDataSetChanged();
    }
}
