/*
 * Lists the user's favorite hydro stations as rows with names, temperature, water level and flow,
 * built on the favorites handling of BaseFavoriteAdapter. onBindViewHolder lets the base class
 * bind its part first and then fills in the station fields. removeItems logs each deletion before
 * handing the positions to the base class. This subclass supplies the favorite type, an item name
 * built from the station id, row clicks forwarded to OnItemClickListener, and the drag handle and
 * content views of each holder.
 */
package si.ralrorel.triglavalarm.ui.hydro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import app.net.DateFormatter;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.ui.common.adapter.BaseFavoriteAdapter;

import model.HydroStationItem;

import app.net.Analytics;

public class HydroListRecyclerViewAdapter extends BaseFavoriteAdapter<HydroListRecyclerViewAdapter.HydroViewHolder, HydroStationItem> {

    private final OnItemClickListener listener;

    public HydroListRecyclerViewAdapter(AppCompatActivity activity, OnItemClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onItemClick(View v, int position) {
        listener.onItemSelected(getItem(position));
    }

    @Override
    protected String getItemName(HydroStationItem item) {
        // Converts the station id to text, so id 17 gives "17".
        return item.getHydroStationId() + "";
    }

    @Override
    public HydroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate item layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hydro_station_favorites_recycler_item, parent, false);
        //Create holder from view
        return new HydroViewHolder(view);
    }

    /**
     * Update View method takes value at index and sets it to the views.
     */
    @Override
    public void onBindViewHolder(final HydroViewHolder holder, int position) {
        super.bindFavoriteViewHolder(holder, position);
        // 1. get value at position
        final HydroStationItem station = getItem(position);
        // 2. update views
        holder.measuringPointNameTextView.setText(station.getMeasuringPointName()); //Nastavi ime merilnega mesto
        holder.riverNameTextView.setText(station.getRiverName());    //Nastavi ime reke
        // A trailing space follows the formatted temperature.
        holder.currentTemperatureTextView.setText(String.format("%s ", DateFormatter.formatTemperature(station.getTemperature()))); //Nastavi temperaturo
        // A null water level or flow shows "-" instead of a number. The level is shown as its
        // plain toString text, and the flow goes through formatDecimal.
        if(station.getWaterLevel() != null) {
            holder.currentWaterLevelTextView.setText(String.format(Locale.GERMAN, "%s", station.getWaterLevel().toString()));    //Dobi nivo vode
        }else{
            holder.currentWaterLevelTextView.setText("-");
        }
        if(station.getHydroFlux() != null) {
            holder.currentHydroFluxTextView.setText(DateFormatter.formatDecimal(station.getHydroFlux()));       //Dobi pretok reke
        }else{ //Ko nam da kakšno postajo brez podatkov
            holder.currentHydroFluxTextView.setText("-");
        }

        //Ko imamo levelin flux visible lahko pokažemo divider-ja
        if(holder.currentWaterLevelTextView.length() > 0 && holder.currentHydroFluxTextView.length() > 0){
            holder.dividerView.setVisibility(View.VISIBLE);
        }else{
            holder.dividerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void removeItems(int... itemPositions) {
        // Null input returns at once, removing and logging nothing.
        if (itemPositions == null) return;
        for (int pos : itemPositions) {
            // Logging runs before super.removeItems, so getItem still reads each station at the
            // position passed in. Invalid positions are skipped for logging but still passed on.
            if (isValidPosition(pos)) {
                Analytics.logEvent(R.string.event_hydro_delete, getItem(pos).getRiverName());
            }
        }
        super.removeItems(itemPositions);
    }

    @Override
    protected UserFavoriteTypeEnum getFavoriteType() {
        // Marks these favorites as hydro stations for the base class.
        return UserFavoriteTypeEnum.HYDRO_STATIONS;
    }

    public interface OnItemClickListener {
        /**
         * Called with the station of the tapped row.
         */
        void onItemSelected(HydroStationItem station);
    }

    static class HydroViewHolder extends BaseViewHolder {

        @BindView(R.id.hydro_station_river_name_text)
        TextView riverNameTextView;
        @BindView(R.id.favorite_item_drag_handle)
        ImageView dragAndDropImageView;
        @BindView(R.id.hydro_station_measuring_point_text)
        TextView measuringPointNameTextView;
        @BindView(R.id.hydro_station_current_temperature_text)
        TextView currentTemperatureTextView;
        @BindView(R.id.hydro_station_water_level_text)
        TextView currentWaterLevelTextView;
        @BindView(R.id.hydro_station_water_flux_text)
        TextView currentHydroFluxTextView;
        @BindView(R.id.hydro_divider)
        View dividerView;
        @BindView(R.id.hydro_station_delete_button)
        ImageButton deleteButton;
        @BindView(R.id.content_layer)
        View contentView;

        public HydroViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public View getDragHandle() {
            return dragAndDropImageView;
        }

        @Override
        public View getContentView() {
            return contentView;
        }
    }
}
