/*
 * Shows one card per webcam location and lets the user switch which direction's image each card
 * shows. setLocations copies the caller's list and triggers a full rebind. onBindViewHolder picks
 * the webcam for the stored direction, loads its high-resolution image from the server with Glide,
 * and then resets and re-enables the direction controls. A click on the toggle button or on a
 * direction changes the location object's expanded flag or selected direction and calls
 * notifyItemChanged, so the following bind redraws the card from that state. A click on the image
 * while the card is collapsed is passed to the WebcamSelectionListener.
 */
package si.ralrorel.triglavalarm.ui.webcams.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.collections.CollectionUtils;
import app.net.Analytics;
import app.net.BitmapTinter;

import com.bumptech.glide.request.RequestListener;

import webcams.WebcamSelectionListener;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

import si.ralrorel.triglavalarm.data.model.webcams.WebcamLocationList;

import imaging.ImageRequestOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.webcams.Webcam;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Binds each location to one card that shows the image for its selected direction, plus an overlay
 * of up to eight direction buttons. The selection and expanded state live on the
 * WebcamLocationList objects, not in the views, so a recycled holder is redrawn entirely from
 * that state.
 */
public class LocationsWebcamsRecyclerViewAdapter extends RecyclerView.Adapter<LocationsWebcamsRecyclerViewAdapter.LocationWebcamViewHolder> {
    /**
     * Used for Glide requests, color and string lookups, and bitmap tinting.
     */
    private final Context context;
    /**
     * Receives the camera id and direction when a collapsed card's image is clicked.
     */
    private final WebcamSelectionListener listener;
    /**
     * Base URL read once from resources. Each webcam's high-resolution path is appended to it, so
     * it must end in a form that the relative paths can follow directly.
     */
    private final String serverUrl;
    /**
     * Stays null until the first setLocations call. getItemCount reports 0 while it is null, so
     * onBindViewHolder is never asked to read it in that state.
     */
    private List<WebcamLocationList> locations;

    /**
     * Resolves the server URL once here rather than on every bind.
     */
    public LocationsWebcamsRecyclerViewAdapter(Context context, App applicationContext, WebcamSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        serverUrl = context.getString(R.string.serverApiUrl);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return locations != null ? locations.size() : 0;
    }

    @Override
    public void onBindViewHolder(LocationWebcamViewHolder holder, int position) {
        // The position comes from getItemCount, so locations is non-null here.
        WebcamLocationList locationWithWebcams = locations.get(position);
        holder.locationNameTextView.setText(locationWithWebcams.getDescription());
        final Webcam webcam;
        // Chooses which webcam to show. With no stored direction it takes the first in the list.
        // Otherwise it takes the first whose direction is the same enum constant. For example, a
        // stored EAST with webcams [NORTH, WEST] finds no match, yields null, and falls into the
        // no-image branch.
        if (!CollectionUtils.isEmpty(locationWithWebcams.getWebcamList())) {
            if (locationWithWebcams.getSelectedDirection() == null) {
                webcam = locationWithWebcams.getWebcamList().get(0);
            } else {
                webcam = locationWithWebcams.getWebcamList().stream()
                        .filter(w -> locationWithWebcams.getSelectedDirection() == w.getDirection())
                        .findFirst().orElse(null);
            }
        } else {
            webcam = null;
        }
        // The progress bar is shown before the load starts, and either Glide callback hides it
        // again.
        if (webcam != null) {
            holder.loadingProgressBar.setVisibility(View.VISIBLE);
            // The signature from ImageRequestOptions is part of Glide's cache key, so a change to
            // it makes Glide fetch the image again instead of reusing a cached copy.
            Glide.with(context)
                    .load(serverUrl + webcam.getUrlHighRes())
                    .signature(ImageRequestOptions.getDefaultOptions())
                    .placeholder(R.drawable.camera_no_image)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false from both callbacks lets Glide still apply the result or
                        // the error handling to the view itself. The callbacks only hide the
                        // progress bar.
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
                    })
                    .into(holder.webcamImageView);
            // Writes the chosen direction back. A location that had no selection now stores its
            // first webcam's direction, and that value drives the arrow rotation and the red
            // highlighted button below.
            locationWithWebcams.setSelectedDirection(webcam.getDirection());
            // A new listener is set on every bind, which replaces the one from the location this
            // holder showed before it was recycled.
            holder.webcamImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are reported only while the direction overlay is hidden.
                    if (!locationWithWebcams.isExpanded()) {
                        listener.onWebcamSelected(locationWithWebcams.getCameraId(), webcam.getDirection());
                    }
                }
            });
        } else {
            // Clears Glide's request on this view, so a load started for a previous location in
            // this recycled holder cannot replace the placeholder set next.
            Glide.clear(holder.webcamImageView);
            holder.loadingProgressBar.setVisibility(View.GONE);
            holder.webcamImageView.setImageResource(R.drawable.camera_no_image);
            holder.webcamImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!locationWithWebcams.isExpanded()) {
                        // -1 and null tell the listener that this location has no webcam to open.
                        listener.onWebcamSelected(-1, null);
                    }
                }
            });
        }
        // Toggles the overlay for this card. The analytics event is logged only when opening.
        // notifyItemChanged rebinds the card, and that rebind applies the new visibility and
        // colors. The position is read at click time because the holder may have moved since
        // binding.
        holder.selectWebcamImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!locationWithWebcams.isExpanded()) {
                    Analytics.logEvent(R.string.event_camera_show_available_directions, locationWithWebcams.getDescription());
                }
                locationWithWebcams.setExpanded(!locationWithWebcams.isExpanded());
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        final int directionColor;
        // Collapsed cards hide the overlay with INVISIBLE rather than GONE, so it keeps its size
        // and the positions set in onCreateViewHolder still hold. The icon color also differs
        // between the collapsed and expanded states.
        if (!locationWithWebcams.isExpanded()) {
            holder.webcamDirectionsOverlay.setVisibility(View.INVISIBLE);
            directionColor = ContextCompat.getColor(context, R.color.grey_dark);
        } else {
            holder.webcamDirectionsOverlay.setVisibility(View.VISIBLE);
            directionColor = ContextCompat.getColor(context, R.color.greyish_brown);
        }
        // The icon and arrow are replaced only when both tints return a drawable and a direction
        // is stored. Otherwise the button and arrow keep whatever drawable and rotation they had
        // before.
        BitmapDrawable webcamIconDrawable = BitmapTinter.tint(context, R.drawable.webcam_icon, directionColor);
        BitmapDrawable webcamIconArrowDrawable = BitmapTinter.tint(context, R.drawable.webcam_arrow_small, directionColor);
        if (webcamIconDrawable != null && webcamIconArrowDrawable != null && locationWithWebcams.getSelectedDirection() != null) {
            holder.selectWebcamImageButton.setImageDrawable(webcamIconDrawable);
            holder.selectWebcamArrowImageView.setImageDrawable(webcamIconArrowDrawable);
            // The selected direction supplies the rotation, so the small arrow points toward the
            // direction being shown.
            holder.selectWebcamArrowImageView.setRotation(locationWithWebcams.getSelectedDirection().getRotation());
        }

        // set all buttons inactive
        int greyColor = ContextCompat.getColor(context, R.color.grey_dark_transparent_24);
        // Every direction control is reset on each bind because holders are recycled. Without the
        // reset, buttons, colors and listeners from a previously shown location would remain on
        // directions this location does not have.
        holder.webcamDirectionImageButtonNorth.setEnabled(false);
        holder.webcamDirectionImageButtonEast.setEnabled(false);
        holder.webcamDirectionImageButtonWest.setEnabled(false);
        holder.webcamDirectionImageButtonSouth.setEnabled(false);
        holder.webcamDirectionImageButtonNorthEast.setEnabled(false);
        holder.webcamDirectionImageButtonNorthWest.setEnabled(false);
        holder.webcamDirectionImageButtonSouthEast.setEnabled(false);
        holder.webcamDirectionImageButtonSouthWest.setEnabled(false);
        holder.webcamDirectionImageButtonNorth.setImageResource(R.drawable.webcam_arrow_empty);
        holder.webcamDirectionImageButtonEast.setImageResource(R.drawable.webcam_arrow_empty);
        holder.webcamDirectionImageButtonWest.setImageResource(R.drawable.webcam_arrow_empty);
        holder.webcamDirectionImageButtonSouth.setImageResource(R.drawable.webcam_arrow_empty);
        holder.webcamDirectionImageButtonNorthEast.setImageResource(R.drawable.webcam_arrow_empty);
        holder.webcamDirectionImageButtonNorthWest.setImageResource(R.drawable.webcam_arrow_empty);
        holder.webcamDirectionImageButtonSouthEast.setImageResource(R.drawable.webcam_arrow_empty);
        holder.webcamDirectionImageButtonSouthWest.setImageResource(R.drawable.webcam_arrow_empty);
        // A dimmed alpha of 0.24 marks directions that have no webcam. bindDirectionButton
        // restores an alpha of 1.0 only for directions that exist.
        holder.webcamDirectionImageButtonNorth.setAlpha(0.24f);
        holder.webcamDirectionImageButtonEast.setAlpha(0.24f);
        holder.webcamDirectionImageButtonWest.setAlpha(0.24f);
        holder.webcamDirectionImageButtonSouth.setAlpha(0.24f);
        holder.webcamDirectionImageButtonNorthEast.setAlpha(0.24f);
        holder.webcamDirectionImageButtonNorthWest.setAlpha(0.24f);
        holder.webcamDirectionImageButtonSouthEast.setAlpha(0.24f);
        holder.webcamDirectionImageButtonSouthWest.setAlpha(0.24f);
        holder.webcamDirectionTextViewNorth.setTextColor(greyColor);
        holder.webcamDirectionTextViewEast.setTextColor(greyColor);
        holder.webcamDirectionTextViewWest.setTextColor(greyColor);
        holder.webcamDirectionTextViewSouth.setTextColor(greyColor);
        holder.webcamDirectionTextViewNorthEast.setTextColor(greyColor);
        holder.webcamDirectionTextViewNorthWest.setTextColor(greyColor);
        holder.webcamDirectionTextViewSouthEast.setTextColor(greyColor);
        holder.webcamDirectionTextViewSouthWest.setTextColor(greyColor);
        // Only the layouts' listeners are removed. The buttons keep theirs, but disabled views do
        // not deliver clicks, so the setEnabled(false) calls above cover them.
        holder.webcamDirectionLayoutNorth.setOnClickListener(null);
        holder.webcamDirectionLayoutEast.setOnClickListener(null);
        holder.webcamDirectionLayoutWest.setOnClickListener(null);
        holder.webcamDirectionLayoutSouth.setOnClickListener(null);
        holder.webcamDirectionLayoutNorthEast.setOnClickListener(null);
        holder.webcamDirectionLayoutNorthWest.setOnClickListener(null);
        holder.webcamDirectionLayoutSouthEast.setOnClickListener(null);
        holder.webcamDirectionLayoutSouthWest.setOnClickListener(null);

        // set up buttons with available data
        if (!CollectionUtils.isEmpty(locationWithWebcams.getWebcamList())) {
            // Only directions that actually have a webcam get enabled and given click handlers.
            // The other buttons stay disabled and greyed, and their layouts have no listener.
            // If two webcams share a direction, the later one's listeners
            // replace the earlier one's.
            for (Webcam w : locationWithWebcams.getWebcamList()) {
                // Each webcam's direction must be non-null here, because switching on a null enum
                // value throws NullPointerException.
                switch (w.getDirection()) {
                    case NORTH:
                        bindDirectionButton(holder.webcamDirectionLayoutNorth, holder.webcamDirectionImageButtonNorth, holder.webcamDirectionTextViewNorth, holder, locationWithWebcams, w);
                        break;
                    case EAST:
                        bindDirectionButton(holder.webcamDirectionLayoutEast, holder.webcamDirectionImageButtonEast, holder.webcamDirectionTextViewEast, holder, locationWithWebcams, w);
                        break;
                    case WEST:
                        bindDirectionButton(holder.webcamDirectionLayoutWest, holder.webcamDirectionImageButtonWest, holder.webcamDirectionTextViewWest, holder, locationWithWebcams, w);
                        break;
                    case SOUTH:
                        bindDirectionButton(holder.webcamDirectionLayoutSouth, holder.webcamDirectionImageButtonSouth, holder.webcamDirectionTextViewSouth, holder, locationWithWebcams, w);
                        break;
                    case NORTH_EAST:
                        bindDirectionButton(holder.webcamDirectionLayoutNorthEast, holder.webcamDirectionImageButtonNorthEast, holder.webcamDirectionTextViewNorthEast, holder, locationWithWebcams, w);
                        break;
                    case NORTH_WEST:
                        bindDirectionButton(holder.webcamDirectionLayoutNorthWest, holder.webcamDirectionImageButtonNorthWest, holder.webcamDirectionTextViewNorthWest, holder, locationWithWebcams, w);
                        break;
                    case SOUTH_EAST:
                        bindDirectionButton(holder.webcamDirectionLayoutSouthEast, holder.webcamDirectionImageButtonSouthEast, holder.webcamDirectionTextViewSouthEast, holder, locationWithWebcams, w);
                        break;
                    case SOUTH_WEST:
                        bindDirectionButton(holder.webcamDirectionLayoutSouthWest, holder.webcamDirectionImageButtonSouthWest, holder.webcamDirectionTextViewSouthWest, holder, locationWithWebcams, w);
                        break;
                    // Enum values outside these eight cases get no button.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Enables one direction's button and makes both its layout and its button select that webcam.
     * The currently selected direction gets red text and a red tinted filled arrow. Every other
     * available direction gets grey text and the empty arrow. Both click paths run the same change
     * and then rebind the card.
     */
    private void bindDirectionButton(RelativeLayout layout, ImageButton button, TextView text, LocationWebcamViewHolder holder, WebcamLocationList locationWithWebcams, Webcam webcam) {
        int directionColor;
        // Compares enum constants by identity, the same test onBindViewHolder uses to pick the
        // displayed webcam.
        if (locationWithWebcams.getSelectedDirection() == webcam.getDirection()) {
            directionColor = ContextCompat.getColor(context, R.color.red);
        } else {
            directionColor = ContextCompat.getColor(context, R.color.grey_dark);
        }
        text.setTextColor(directionColor);
        if (locationWithWebcams.getSelectedDirection() == webcam.getDirection()) {
            button.setImageDrawable(BitmapTinter.tint(context, R.drawable.webcam_arrow, directionColor));
        } else {
            button.setImageResource(R.drawable.webcam_arrow_empty);
        }
        button.setEnabled(true);
        button.setAlpha(1.0f);
        // The listeners capture the holder, not a position, and read getAdapterPosition when
        // clicked, so the correct row is refreshed even if it has moved.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWebcamDirection(holder, locationWithWebcams, webcam);
                // mark item changed
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeWebcamDirection(holder, locationWithWebcams, webcam);
                // mark item changed
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Switches a card to another direction's image. Directions can only be clicked while the
     * overlay is visible, which means the card is expanded, so flipping the expanded flag here
     * collapses the card. The overlay is hidden at once rather than waiting for the rebind. The
     * new direction is stored before the caller's notifyItemChanged, so the rebind picks this
     * webcam and highlights it.
     */
    private void changeWebcamDirection(final LocationWebcamViewHolder holder, WebcamLocationList locationWithWebcams, final Webcam webcam) {
        holder.webcamDirectionsOverlay.setVisibility(View.INVISIBLE);
        locationWithWebcams.setExpanded(!locationWithWebcams.isExpanded());
        holder.loadingProgressBar.setVisibility(View.VISIBLE);
        // Uses the same request setup as onBindViewHolder, so both paths produce the same cache
        // key and placeholder.
        Glide.with(context)
                .load(serverUrl + webcam.getUrlHighRes())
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
                })
                .into(holder.webcamImageView);
        locationWithWebcams.setSelectedDirection(webcam.getDirection());
        // Logs the direction's long description as the content name. The item text is the
        // direction-change string with {CAMERA} replaced by the location name currently shown on
        // the card, and the id is the enum constant's string form.
        Analytics.logSelectContent(webcam.getDirection().getLongDescription(), context.getString(R.string.event_camera_direction_change).replace("{CAMERA}", String.valueOf(holder.locationNameTextView.getText())), String.valueOf(webcam.getDirection()));
    }

    @Override
    public LocationWebcamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches item views itself, while
        // the parent still provides the layout parameters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.webcams_recycler_item, parent, false);
        final LocationWebcamViewHolder holder = new LocationWebcamViewHolder(view);
        // Runs once per holder after its first layout pass, when real sizes are known. The
        // listener removes itself at once, so later size changes of the overlay are not
        // re-applied.
        holder.webcamDirectionsOverlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.webcamDirectionsOverlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int pHeight = holder.webcamDirectionsOverlay.getHeight();
                final int pWidth = holder.webcamDirectionsOverlay.getWidth();
                final int nwHeight = holder.webcamDirectionLayoutNorthWest.getHeight();
                final int nwWidth = holder.webcamDirectionLayoutNorthWest.getWidth();
                // Centers each diagonal layout on a quarter point of the overlay. For example,
                // with a 400x200 overlay and a 40x20 layout, north-west gets x = 100 - 20 = 80 and
                // y = 50 - 10 = 40. Only the four diagonal layouts are moved here.
                holder.webcamDirectionLayoutNorthWest.setX(pWidth / 4 - nwWidth / 2);
                holder.webcamDirectionLayoutNorthWest.setY(pHeight / 4 - nwHeight / 2);
                final int neHeight = holder.webcamDirectionLayoutNorthEast.getHeight();
                final int neWidth = holder.webcamDirectionLayoutNorthEast.getWidth();
                // pWidth / 4 * 3 divides first, so an odd width truncates early. For example, 402
                // gives 100 * 3 = 300, not 301.
                holder.webcamDirectionLayoutNorthEast.setX(pWidth / 4 * 3 - neWidth / 2);
                holder.webcamDirectionLayoutNorthEast.setY(pHeight / 4 - neHeight / 2);
                final int swHeight = holder.webcamDirectionLayoutSouthWest.getHeight();
                final int swWidth = holder.webcamDirectionLayoutSouthWest.getWidth();
                holder.webcamDirectionLayoutSouthWest.setX(pWidth / 4 - swWidth / 2);
                holder.webcamDirectionLayoutSouthWest.setY((pHeight / 4 * 3) - swHeight / 2);
                final int seHeight = holder.webcamDirectionLayoutSouthEast.getHeight();
                final int seWidth = holder.webcamDirectionLayoutSouthEast.getWidth();
                holder.webcamDirectionLayoutSouthEast.setX(pWidth / 4 * 3 - seWidth / 2);
                holder.webcamDirectionLayoutSouthEast.setY((pHeight / 4 * 3) - seHeight / 2);
            }
        });
        return holder;
    }

    /**
     * Replaces the contents of one internal list instead of keeping the caller's list, so later
     * changes to that list do not affect the adapter. The location objects themselves are shared,
     * so the expanded and selected state set on them is visible to the caller. A null argument
     * leaves the list empty.
     */
    public void setLocations(List<WebcamLocationList> locations) {
        if (this.locations == null) {
            this.locations = new ArrayList<>();
        }
        this.locations.clear();
        if (locations != null) {
            this.locations.addAll(locations);
        }
        // A full data-set change rebinds every visible card, because the new list need not line up
        // with the old positions.
        notifyDataSetChanged();
    }

    /**
     * Fields are package-private so the binding class in this package can assign them directly.
     */
    static class LocationWebcamViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.webcam_location_text)
        TextView locationNameTextView;
        @BindView(R.id.webcam_select_button)
        ImageButton selectWebcamImageButton;
        @BindView(R.id.webcam_select_arrow_image)
        ImageView selectWebcamArrowImageView;
        @BindView(R.id.webcam_image)
        ImageView webcamImageView;
        @BindView(R.id.loading_progress_bar)
        ProgressBar loadingProgressBar;

        @BindView(R.id.webcam_directions_overlay)
        RelativeLayout webcamDirectionsOverlay;

        @BindView(R.id.webcam_select_north_layout)
        RelativeLayout webcamDirectionLayoutNorth;
        @BindView(R.id.webcam_select_east_layout)
        RelativeLayout webcamDirectionLayoutEast;
        @BindView(R.id.webcam_select_west_layout)
        RelativeLayout webcamDirectionLayoutWest;
        @BindView(R.id.webcam_select_south_layout)
        RelativeLayout webcamDirectionLayoutSouth;
        @BindView(R.id.webcam_select_north_east_layout)
        RelativeLayout webcamDirectionLayoutNorthEast;
        @BindView(R.id.webcam_select_north_west_layout)
        RelativeLayout webcamDirectionLayoutNorthWest;
        @BindView(R.id.webcam_select_south_east_layout)
        RelativeLayout webcamDirectionLayoutSouthEast;
        @BindView(R.id.webcam_select_south_west_layout)
        RelativeLayout webcamDirectionLayoutSouthWest;

        @BindView(R.id.webcam_select_button_north)
        ImageButton webcamDirectionImageButtonNorth;
        @BindView(R.id.webcam_select_button_east)
        ImageButton webcamDirectionImageButtonEast;
        @BindView(R.id.webcam_select_button_west)
        ImageButton webcamDirectionImageButtonWest;
        @BindView(R.id.webcam_select_button_south)
        ImageButton webcamDirectionImageButtonSouth;
        @BindView(R.id.webcam_select_button_north_east)
        ImageButton webcamDirectionImageButtonNorthEast;
        @BindView(R.id.webcam_select_button_north_west)
        ImageButton webcamDirectionImageButtonNorthWest;
        @BindView(R.id.webcam_select_button_south_east)
        ImageButton webcamDirectionImageButtonSouthEast;
        @BindView(R.id.webcam_select_button_south_west)
        ImageButton webcamDirectionImageButtonSouthWest;

        @BindView(R.id.webcam_select_text_north)
        TextView webcamDirectionTextViewNorth;
        @BindView(R.id.webcam_select_text_east)
        TextView webcamDirectionTextViewEast;
        @BindView(R.id.webcam_select_text_west)
        TextView webcamDirectionTextViewWest;
        @BindView(R.id.webcam_select_text_south)
        TextView webcamDirectionTextViewSouth;
        @BindView(R.id.webcam_select_text_north_east)
        TextView webcamDirectionTextViewNorthEast;
        @BindView(R.id.webcam_select_text_north_west)
        TextView webcamDirectionTextViewNorthWest;
        @BindView(R.id.webcam_select_text_south_east)
        TextView webcamDirectionTextViewSouthEast;
        @BindView(R.id.webcam_select_text_south_west)
        TextView webcamDirectionTextViewSouthWest;

        public LocationWebcamViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field. It must run before onCreateViewHolder reads
            // webcamDirectionsOverlay, and a missing id in the inflated layout fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
