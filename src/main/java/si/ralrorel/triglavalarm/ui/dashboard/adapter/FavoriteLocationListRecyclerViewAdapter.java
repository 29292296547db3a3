/*
 * Binds a list of Measurement items to favorite-location rows and supplies the sticky header above
 * them. Each row shows a label, three temperatures and a weather icon. A row for the current
 * location also shows a GPS icon and a switch that writes CurrentLocationPreference and posts a
 * CurrentLocationEvent. The showHeader flag sets a leading offset of one or two positions, and
 * positions below that offset are left out of inclusion, swiping and selection.
 */
package si.ralrorel.triglavalarm.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.Analytics;
import app.net.WeatherIconResolver;

import app.navigation.ImageTheme;

import measurements.Measurement;

import events.CurrentLocationEvent;

import listeners.FavoriteLocationListener;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.ui.common.adapter.BaseFavoriteAdapter;
import si.ralrorel.triglavalarm.ui.common.view.ListSeparator;

import preferences.CurrentLocationPreference;

/**
 * Adapter for favorite locations. It adds current-location switch rows and a sticky header through
 * stickyheaders.Favoritable; the header id comes from getHeaderId, the header view from
 * onCreateHeaderViewHolder, and its binding from onBindHeaderViewHolder.
 */
public class FavoriteLocationListRecyclerViewAdapter extends BaseFavoriteAdapter<FavoriteLocationListRecyclerViewAdapter.FavoritesViewHolder, Measurement> implements stickyheaders.Favoritable {

    /**
     * The activity's base context, used for the icon lookup and for preference reads and writes in
     * the switch listener.
     */
    private final Context context;
    private final FavoriteLocationListener listener;
    /**
     * Read by getHeaderOffset and getHeaderId; it shifts which leading positions are treated as
     * non-item rows.
     */
    private boolean showHeader;

    public FavoriteLocationListRecyclerViewAdapter(AppCompatActivity context, FavoriteLocationListener listener) {
        super(context);
        this.context = context.getBaseContext();
        this.listener = listener;
    }

    @Override
    protected boolean isIncluded(int position) {
        // With showHeader true the offset is 2, so positions 0 and 1 are excluded and position 2
        // is the first included one.
        return position >= getHeaderOffset();
    }

    @Override
    protected boolean isSwipeable(int position) {
        return position >= getHeaderOffset();
    }

    @Override
    protected boolean canSelect(int position) {
        return position >= getHeaderOffset();
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The raw adapter position is passed on unchanged, without subtracting the header offset.
        listener.onLocationClicked(position);
    }

    @Override
    protected String getItemName(Measurement item) {
        // The item key is the location id turned into a string, so two items with the same id share a
        // key.
        return "" + item.getLocationId();
    }

    @Override
    public void onBindViewHolder(final FavoritesViewHolder holder, int position) {
        // Shared favorite-row binding runs first; the fields below then fill in the
        // location-specific content.
        super.bindFavoriteViewHolder(holder, position);

        Measurement myPlace = getItem(position);

        holder.locationName.setText(myPlace.getLabel());
        // When the current temperature is null the text is cleared, so a recycled view does not
        // keep its previous value.
        if (myPlace.getCurrentTemperature() != null) {
            holder.currentTemperature.setText(myPlace.getCurrentTemperatureText());
        } else {
            holder.currentTemperature.setText("");
        }
        holder.lowTemperature.setText(myPlace.getLowTemperatureText());
        holder.highTemperature.setText(myPlace.getHighTemperatureText());
        holder.weatherType.setImageResource(WeatherIconResolver.getWeatherIconSmall("FavoritesRecyclerViewAd", context, myPlace.getWeatherTypeId(), ImageTheme.DARK));

        if (myPlace.isCurrentLocation()) {
            holder.gpsImageView.setVisibility(View.VISIBLE);
            holder.currentLocationSwitch.setVisibility(View.VISIBLE);

            // The checked state is reloaded from the preference on every bind, so a recycled
            // switch never shows a stale value.
            holder.currentLocationSwitch.setChecked(CurrentLocationPreference.isEnabled(context));
            // A new listener replaces the old one on each bind, so a recycled row never keeps an
            // earlier item's handler.
            holder.currentLocationSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view instanceof SwitchCompat) {
                        boolean isEnabled = ((SwitchCompat) view).isChecked();
                        // The preference is saved before the event is posted, so subscribers that
                        // read it see the new state.
                        CurrentLocationPreference.setEnabled(context, isEnabled);

                        org.greenrobot.eventbus.EventBus.getDefault().post(new CurrentLocationEvent(isEnabled));
                        // Picks the enable or disable analytics event from the same isEnabled
                        // value that was stored and posted.
                        Analytics.logEvent(isEnabled ? R.string.event_dashboard_enable_current_location : R.string.event_dashboard_disable_current_location);
                    }
                }
            });
        } else {
            // Both current-location views are hidden explicitly, because a recycled holder may
            // have shown them for another item.
            holder.gpsImageView.setVisibility(View.GONE);
            holder.currentLocationSwitch.setVisibility(View.GONE);
        }

        // The first row hides its separator when a following row exists that is not the current location
        if (!(position == 0 && size() > position + 1 && !getItem(position + 1)
                .isCurrentLocation())) {
            // Outside the first-row case, current-location rows hide their separator and all
            // others show it.
            if (myPlace.isCurrentLocation()) {
                holder.favoriteListSeperator.setVisibility(View.GONE);
            } else {
                holder.favoriteListSeperator.setVisibility(View.VISIBLE);
            }
        } else {
            // Example: position 0, size 3, item 1 not the current location, so the separator is
            // hidden.
            holder.favoriteListSeperator.setVisibility(View.GONE);
        }
    }

    @Override
    public FavoritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated without a parent; the RecyclerView attaches it later.
        View row = inflater.inflate(R.layout.row_recycler_favorite_item, null);
        return new FavoritesViewHolder(row);
    }

    /**
     * Row holder whose content layer and drag handle are handed to the base adapter through the
     * two overrides below.
     */
    static class FavoritesViewHolder extends BaseFavoriteAdapter.BaseViewHolder {

        @BindView(R.id.content_layer)
        View contentView;
        @BindView(R.id.favorite_item_drag_handle)
        ImageView dragAndDropImageView;
        @BindView(R.id.favorite_item_location_gps)
        ImageView gpsImageView;
        @BindView(R.id.favorite_item_location_title)
        TextView locationName;
        @BindView(R.id.weather_type_image)
        ImageView weatherType;
        @BindView(R.id.temperature_text)
        TextView currentTemperature;
        @BindView(R.id.min_temperature_text)
        TextView lowTemperature;
        @BindView(R.id.max_temperature_text)
        TextView highTemperature;
        @BindView(R.id.favorite_item_list_seperator)
        ListSeparator favoriteListSeperator;
        @BindView(R.id.current_location_switch)
        SwitchCompat currentLocationSwitch;

        public FavoritesViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated FavoritesViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getContentView() {
            return contentView;
        }

        @Override
        public View getDragHandle() {
            return dragAndDropImageView;
        }
    }

    static class FavoriteLocationsHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.favorite_locations_header_text)
        TextView headerTextView;

        public FavoriteLocationsHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The adapter is not notified here, so the new value applies only when rows or header ids are
     * next bound or asked for.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_locations_header_item, parent, false);
        return new FavoriteLocationsHeaderViewHolder(view);
    }

    private int getHeaderOffset() {
        return showHeader ? 2 : 1;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FavoriteLocationsHeaderViewHolder holder = (FavoriteLocationsHeaderViewHolder) viewHolder;

        // Every header gets the same fixed text, whatever its position.
        holder.headerTextView.setText(R.string.favorite_locations_my_locations);
    }

    @Override
    public long getHeaderId(int position) {
        // Header id 0 for flagged rows below the leading rows, -1 for no header
        int listIndex = showHeader ? 1 : 0;
        // isValidPosition guards getItem. Example with showHeader true: a flagged item at position
        // 2 gives header id 0, at position 1 it gives -1.
        if (isValidPosition(position) && getItem(position).isFlagged()) {
            if (position > listIndex) {
                return 0;
            }
        }

        return -1;
    }

    @Override
    protected UserFavoriteTypeEnum getFavoriteType() {
        return UserFavoriteTypeEnum.LOCATIONS;
    }
}
