/*
 * Lists mountain ranges as favorite rows with a drag handle, built on BaseFavoriteAdapter, which
 * receives the favorite type MOUNTAIN_RANGES and each item's meteo id as its name. Each row shows
 * the range title with the current temperature, low, high and weather icon. These values come from
 * the top forecast or, when there is none, from the bottom one. A tap reports only the row
 * position to the OnMountainClickListener given at construction.
 */
package si.ralrorel.triglavalarm.ui.mountains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.DateFormatter;
import app.net.WeatherIconResolver;

import app.navigation.ImageTheme;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRange;
import si.ralrorel.triglavalarm.ui.common.adapter.BaseFavoriteAdapter;

/**
 * {@link BaseFavoriteAdapter} for {@link MountainRange}s items in the list.
 */
public class MountainsListRecyclerViewAdapter extends BaseFavoriteAdapter<MountainsListRecyclerViewAdapter.MountainsListViewHolder, MountainRange> {

    private final Context context;
    private final OnMountainClickListener clickListener;

    public MountainsListRecyclerViewAdapter(AppCompatActivity activity, OnMountainClickListener listener) {
        super(activity);
        // The activity's base context, used here only to resolve the weather icons.
        context = activity.getBaseContext();
        clickListener = listener;
    }

    @Override
    protected void onItemClick(View v, int position) {
        // Only the position is passed on, so the listener has to map it back to its own list of
        // ranges.
        clickListener.onMountainSelected(position);
    }

    @Override
    protected UserFavoriteTypeEnum getFavoriteType() {
        return UserFavoriteTypeEnum.MOUNTAIN_RANGES;
    }

    /**
     * No row is treated as static.
     */
    protected boolean isStaticItem(int mPosition) {
        return false;
    }

    @Override
    protected String getItemName(MountainRange item) {
        // The meteo id, not the display title, identifies the item to the favorites base class.
        return item.getMeteoId();
    }

    @Override
    public void onBindViewHolder(MountainsListViewHolder holder, int position) {
        // The base class binds the row first, then the range-specific views below are filled.
        super.bindFavoriteViewHolder(holder, position);

        MountainRange mountainRange = getItem(position);
        VisualForecast visualForecast = null;
        // Prefers the top forecast, so a range with both forecasts always shows its top values in
        // the list.
        if(mountainRange.getCurrentTopForecast() != null){
            visualForecast = mountainRange.getCurrentTopForecast();
        } else if( mountainRange.getCurrentBottomForecast() != null){
            visualForecast = mountainRange.getCurrentBottomForecast();
        }
        // With no forecast, only the name is set and the temperatures and icon are cleared.
        holder.mountainsNameTextView.setText(mountainRange.getMountainRangeTitle());
        if(visualForecast != null) {
            holder.temperatureTextView.setText(DateFormatter.formatTemperature(visualForecast.getTemperature()));
            holder.minTemperatureTextView.setText(DateFormatter.formatTemperature(visualForecast.getLowTemperature()));
            holder.maxTemperatureTextView.setText(DateFormatter.formatTemperature(visualForecast.getHighTemperature()));
            holder.weatherTypeImageView.setImageResource(WeatherIconResolver.getWeatherIconSmall("MountainsListRecycleVA", context, visualForecast.getWeatherTypeId(), ImageTheme.DARK));
        } else {
            // Clearing is needed because holders are recycled and would otherwise keep the
            // previous range's values.
            holder.temperatureTextView.setText("");
            holder.minTemperatureTextView.setText("");
            holder.maxTemperatureTextView.setText("");
            holder.weatherTypeImageView.setImageDrawable(null);
        }
    }

    @Override
    public MountainsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mountains_list_recycler_item, parent, false);
        return new MountainsListViewHolder(view);
    }

    /**
     * Views are filled by ButterKnife.bind in the constructor; getContentView and getDragHandle
     * hand the content layer and the drag handle image to BaseViewHolder.
     */
    static class MountainsListViewHolder extends BaseViewHolder {
        @BindView(R.id.favorite_item_drag_handle)
        ImageView dragAndDropImageView;
        @BindView(R.id.mountains_name)
        TextView mountainsNameTextView;
        @BindView(R.id.temperature_text)
        TextView temperatureTextView;
        @BindView(R.id.min_temperature_text)
        TextView minTemperatureTextView;
        @BindView(R.id.max_temperature_text)
        TextView maxTemperatureTextView;
        @BindView(R.id.weather_type_image)
        ImageView weatherTypeImageView;
        @BindView(R.id.content_layer)
        View contentView;

        public MountainsListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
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


    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnMountainClickListener {
        void onMountainSelected(int position);
    }
}
