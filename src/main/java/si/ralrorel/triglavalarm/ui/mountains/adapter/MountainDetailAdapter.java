/*
 * Fills a recycler list for one mountain range with five rows: summary, last refresh date, hourly
 * stripe, daily forecast and snowline. setData records the range and day data, drops the per-side
 * models built from older data and rebuilds the list of row types. onBindViewHolder then reads the
 * range for whichever altitude side is active. The side starts as TOP and changes through
 * onAltitudeSideChanged, which the summary holder can call because the adapter passes itself in as
 * the AltitudeListener. Summary and hourly models are built lazily for each side and kept until
 * the next setData.
 */
package si.ralrorel.triglavalarm.ui.mountains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

import weather.CurrentWeatherData;

import warnings.WarningsListener;

import altitude.AltitudeSide;
import listeners.AltitudeListener;
import app.navigation.ForecastDisplayMode;
import app.navigation.ContentSource;
import app.collections.CollectionUtils;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dashboard.DailyForecastChild;
import si.ralrorel.triglavalarm.data.model.dashboard.HourlyForecast;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRange;
import si.ralrorel.triglavalarm.data.utils.ForecastHelper;
import si.ralrorel.triglavalarm.ui.common.viewHolder.DailyForecastViewHolder;
import si.ralrorel.triglavalarm.ui.common.viewHolder.HourlyForecastViewHolder;
import si.ralrorel.triglavalarm.ui.common.viewHolder.MainWeatherConditionViewHolder;
import si.ralrorel.triglavalarm.ui.mountains.viewHolder.MountainsSnowlineViewHolder;
import si.ralrorel.triglavalarm.ui.widgets.LastRefreshedDate;

public class MountainDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AltitudeListener {

    private final Context context;
    /**
     * Row view types in display order; the same codes are the switch keys in onCreateViewHolder
     * and onBindViewHolder. The list stays empty until setData receives non-null data, so no row
     * is bound while range is unset.
     */
    private List<Integer> itemTypes;
    private WarningsListener listener;

    private MountainRange range;
    private DayData dayData;

    /**
     * Cached summary models, one per side; null means not yet built for the current data.
     */
    private CurrentWeatherData topSummary;
    private CurrentWeatherData bottomSummary;

    /**
     * Cached hourly rows, one list per side; an empty list counts as not built and is rebuilt on
     * the next bind.
     */
    private List<HourlyForecast> topHourlyItems;
    private List<HourlyForecast> bottomHourlyItems;

    /**
     * Altitude side whose values the summary, hourly and daily rows show.
     */
    private AltitudeSide viewMode = AltitudeSide.TOP;

    public MountainDetailAdapter(Context context, WarningsListener listener) {
        this.itemTypes = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds the summary for the active side from the range's current top or bottom forecast on
     * first use, then reuses it. Returns null when the active side has no current forecast, for
     * example BOTTOM on a range whose getCurrentBottomForecast is null, and the summary holder
     * receives that null.
     */
    private CurrentWeatherData getSummaryModel() {
        if (viewMode == AltitudeSide.TOP && range.getCurrentTopForecast() != null) {

            if (topSummary == null) {
                topSummary = new CurrentWeatherData(
                        range.getCurrentTopForecast().getTemperature(),
                        range.getCurrentTopForecast().getLowTemperature(),
                        range.getCurrentTopForecast().getHighTemperature(),
                        range.getCurrentTopForecast().getWeatherTypeId(),
                        range.getCurrentTopForecast().getWindSpeed(),
                        range.getCurrentTopForecast().getWindDirectionEnum(),
                        range.getCurrentTopForecast().getWarningDetailsList(),
                        range.getLastRefreshDate());
            }
            return topSummary;
        } else if (viewMode == AltitudeSide.BOTTOM && range.getCurrentBottomForecast() != null) {

            if (bottomSummary == null) {
                bottomSummary = new CurrentWeatherData(
                        range.getCurrentBottomForecast().getTemperature(),
                        range.getCurrentBottomForecast().getLowTemperature(),
                        range.getCurrentBottomForecast().getHighTemperature(),
                        range.getCurrentBottomForecast().getWeatherTypeId(),
                        range.getCurrentBottomForecast().getWindSpeed(),
                        range.getCurrentBottomForecast().getWindDirectionEnum(),
                        range.getCurrentBottomForecast().getWarningDetailsList(),
                        range.getLastRefreshDate());
            }
            return bottomSummary;
        }
        return null;
    }

    /**
     * Rebinds positions 0 to 3: summary, refresh date, hourly and daily. The snowline row at
     * position 4 is bound from the range alone and does not depend on the side.
     */
    @Override
    public void onAltitudeSideChanged(AltitudeSide newSide) {
        viewMode = newSide;
        this.notifyItemChanged(0);
        this.notifyItemChanged(1);
        this.notifyItemChanged(2);
        this.notifyItemChanged(3);
    }

    @Override
    public int getItemCount() {
        // Guards against a null type list, although the constructor always creates one.
        return itemTypes != null ? itemTypes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    /**
     * With a null range or null day data, the row list is emptied but the fields keep the earlier
     * range and day data.
     */
    public void setData(MountainRange range, DayData dayData) {
        itemTypes.clear();
        if (range == null || dayData == null) {
            this.notifyDataSetChanged();
        } else {
            this.range = range;
            this.dayData = dayData;
            // cached models belong to the previous data
            topSummary = null;
            bottomSummary = null;
            topHourlyItems = null;
            bottomHourlyItems = null;
            // The side is forced to BOTTOM only when the range has no current top forecast;
            // otherwise the side chosen before is kept, even across new data.
            if (range.getCurrentTopForecast() == null) {
                viewMode = AltitudeSide.BOTTOM;
            }

            // summary, last refresh date, hourly, daily, snowline
            itemTypes.add(1);
            itemTypes.add(40);
            itemTypes.add(2);
            itemTypes.add(3);
            itemTypes.add(31);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1: // summary
                boolean showTopValues = false;
                // showTopValues is true when the top altitude is null or 0, or when there is no
                // top daily forecast; it is passed to the holder together with the active side.
                if (range.getTopAltitude() == null || range.getTopAltitude().intValue() == 0 || CollectionUtils.isEmpty(range.getTopVisualForecastList())) {
                    showTopValues = true;
                }

                ((MainWeatherConditionViewHolder) holder).bindMountainConditions(getSummaryModel(), listener, this, viewMode,showTopValues);
                break;
            case 40: // last refresh date
                ((LastRefreshedDate) holder).showLastRefreshed(context, range.getLastRefreshData());
                break;
            case 2: // hourly forecast
                HourlyForecastViewHolder hourlyForecastViewHolder = (HourlyForecastViewHolder) holder;
                // Hourly rows are built through ForecastHelper from that side's hourly list and
                // the day data, only for the active side and only when not already cached.
                if (viewMode == AltitudeSide.TOP && !CollectionUtils.isEmpty(range.getTopHourlyForecastList())) {
                    if (CollectionUtils.isEmpty(topHourlyItems)) {
                        topHourlyItems = ForecastHelper.getHourlyForecastItems(context, range.getTopHourlyForecastList(), dayData);
                    }
                }
                if (viewMode == AltitudeSide.BOTTOM && !CollectionUtils.isEmpty(range.getBottomHourlyForecastList())) {
                    if (CollectionUtils.isEmpty(bottomHourlyItems)) {
                        bottomHourlyItems = ForecastHelper.getHourlyForecastItems(context, range.getBottomHourlyForecastList(), dayData);
                    }
                }
                // If the side has no items, the holder is given an empty list.
                if (viewMode == AltitudeSide.TOP && !CollectionUtils.isEmpty(topHourlyItems)) {
                    hourlyForecastViewHolder.update(topHourlyItems, ForecastDisplayMode.MOUNTAINS);
                } else if (viewMode == AltitudeSide.BOTTOM && !CollectionUtils.isEmpty(bottomHourlyItems)) {
                    hourlyForecastViewHolder.update(bottomHourlyItems, ForecastDisplayMode.MOUNTAINS);
                } else {
                    hourlyForecastViewHolder.update(new ArrayList<HourlyForecast>(), ForecastDisplayMode.MOUNTAINS);
                }
                break;
            case 3: // daily forecast
                // Both values stay null when the active side has no visual forecast, and the daily
                // holder is then updated with nulls.
                List<VisualForecast> visualForecastList = null;
                SortedMap<Integer, List<DailyForecastChild>> dailyForecastChildMap = null;
                if (viewMode == AltitudeSide.TOP && !CollectionUtils.isEmpty(range.getTopVisualForecastList())) {
                    visualForecastList = range.getTopVisualForecastList();
                    dailyForecastChildMap = range.getTopDailyForecastChildMap();
                } else if (viewMode == AltitudeSide.BOTTOM && !CollectionUtils.isEmpty(range.getBottomVisualForecastList())) {
                    visualForecastList = range.getBottomVisualForecastList();
                    dailyForecastChildMap = range.getBottomDailyForecastChildMap();
                }
                ((DailyForecastViewHolder) holder).update(visualForecastList, dailyForecastChildMap, ContentSource.Mountains, listener);
                break;
            case 31: // snowline
                MountainsSnowlineViewHolder mountainsSnowlineViewHolder = (MountainsSnowlineViewHolder) holder;

                // The snowline is bound from the whole range and does not depend on the active
                // side.
                mountainsSnowlineViewHolder.bind(range);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout and holder class per view type; the type codes match those added in setData.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = null;
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.main_weather_conditions_vh, parent, false);
                viewHolder = new MainWeatherConditionViewHolder(itemView);
                break;
            case 40:
                itemView = inflater.inflate(R.layout.last_refreshed_date, parent, false);
                viewHolder = new LastRefreshedDate(itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.hourly_forecast_stripe_vh, parent, false);
                viewHolder = new HourlyForecastViewHolder(itemView);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.daily_forecast_vh, parent, false);
                viewHolder = new DailyForecastViewHolder(itemView);
                break;
            case 31:
                itemView = inflater.inflate(R.layout.snowline_vh, parent, false);
                viewHolder = new MountainsSnowlineViewHolder(itemView);
        }
        return viewHolder;
    }
}
