/*
 * Builds and binds the rows of a single location's dashboard. update turns the location, its day
 * data and the optional ski and hydro lists into a list of row-type codes, and the adapter
 * callbacks read that list by position. The current-conditions, hourly and daily rows are cached
 * in fields the first time they are bound after an update. While a holder is cached,
 * onCreateViewHolder hands back that same holder and onBindViewHolder skips rebinding it. update
 * clears these caches, which is what lets new data reach the top rows, while the ski and hydro
 * sections map positions to list indexes by offset.
 */
package si.ralrorel.triglavalarm.ui.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.collections.CollectionUtils;
import app.navigation.ContentSource;
import app.navigation.ForecastDisplayMode;
import display.DisplayMode;
import listeners.DashboardActionListener;
import warnings.WarningsListener;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocation;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetails;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetailsList;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;
import si.ralrorel.triglavalarm.data.utils.ForecastHelper;
import si.ralrorel.triglavalarm.ui.common.viewHolder.DailyForecastViewHolder;
import si.ralrorel.triglavalarm.ui.common.viewHolder.HourlyForecastViewHolder;
import si.ralrorel.triglavalarm.ui.common.viewHolder.MainWeatherConditionViewHolder;
import si.ralrorel.triglavalarm.ui.common.viewHolder.SectionTitleViewHolder;
import si.ralrorel.triglavalarm.ui.dashboard.viewHolder.DashboardHydroStationViewHolder;
import si.ralrorel.triglavalarm.ui.dashboard.viewHolder.DashboardHydroStationsTitleViewHolder;
import si.ralrorel.triglavalarm.ui.dashboard.viewHolder.DashboardWebcamsViewHolder;
import si.ralrorel.triglavalarm.ui.velmeRa.viewHolder.SkiResortViewHolder;
import weather.CurrentWeatherData;

/**
 * Adapter for the location dashboard. It uses the same row scheme as the country adapter, but the
 * current, hourly and daily forecast rows are single holders that are cached and bound once per update.
 */
public class DashboardLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FavoriteItemListener
{
    /**
     * Row-type codes used directly as view types. Codes 1 to 4 are this adapter's top rows, and 5
     * to 8 are the ski and hydro sections.
     */
    private static final int MAIN_WEATHER_VIEW_HOLDER_TYPE = 1;
    private static final int HOURLY_FORECAST_VIEW_HOLDER_TYPE = 2;
    private static final int DAILY_FORECAST_VIEW_HOLDER_TYPE = 3;
    private static final int WEBCAMS_VIEW_HOLDER_TYPE = 4;
    private static final int SKI_CENTER_TITLE_VIEW_HOLDER_TYPE = 5;
    private static final int SKI_CENTER_ITEM_VIEW_HOLDER_TYPE = 6;
    private static final int HYDRO_STATIONS_TITLE_VIEW_HOLDER_TYPE = 7;
    private static final int HYDRO_STATIONS_ITEM_VIEW_HOLDER_TYPE = 8;

    /**
     * context serves string lookups and building the hourly items. listener goes to the webcams
     * row and receives ski and hydro selections, and forecastListener goes to the main and daily
     * holders.
     */
    private Context context;
    private DashboardActionListener listener;
    private WarningsListener forecastListener;

    /**
     * Holds one code per adapter position and is rebuilt from empty by each update.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    /**
     * Positions of the first ski item and the first hydro item, each set only when update adds
     * that section. An item's list index is its position minus the section's offset.
     */
    private int skiOffset;
    private int hydroOffset;
    private List<SkiCenter> skiCenters = new ArrayList<>();
    private List<HydroStationDetails> hydroStations = new ArrayList<>();

    /**
     * Read only by the top-row and webcam binds. Those rows exist only when update got both values
     * non-null, so the binds can use them directly.
     */
    private DashboardLocation location;
    private DayData dayData;

    /**
     * Cached holders are cleared by update, so they are bound again with the new data after it
     * arrives.
     */
    private MainWeatherConditionViewHolder mainWeatherHolder;
    private HourlyForecastViewHolder hourlyHolder;
    private DailyForecastViewHolder dailyHolder;

    /**
     * Mode passed to the hydro title and station rows. It starts at LEVEL and changes through
     * onLocationUpdated.
     */
    private DisplayMode displayMode = DisplayMode.LEVEL;

    public DashboardLocationAdapter(Context context, DashboardActionListener listener, WarningsListener forecastListener)
    {
        this.context = context;
        this.listener = listener;
        this.forecastListener = forecastListener;
    }

    /**
     * No day is stored here, so a day selection leaves this adapter's rows unchanged.
     */
    @Override
    public void onLocationSelected(int selectedDay)
    {
    }

    /**
     * Stores the mode and rebinds each hydro station row so it redraws with it. The title row and
     * the cached top rows are not notified.
     */
    @Override
    public void onLocationUpdated(DisplayMode displayMode)
    {
        this.displayMode = displayMode;
        for (int i = 0; i < itemTypes.size(); i++)
        {
            if (itemTypes.get(i) == HYDRO_STATIONS_ITEM_VIEW_HOLDER_TYPE)
            {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return itemTypes != null ? itemTypes.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;
        switch (viewType)
        {
            case MAIN_WEATHER_VIEW_HOLDER_TYPE:
                // Reuse the already bound holder instead of inflating a new one
                if(mainWeatherHolder != null)
                {
                    viewHolder = mainWeatherHolder;
                    break;
                }

                // Reached when nothing is cached for this type, such as after update. The new
                // holder joins the cache only once onBindViewHolder binds it.
                view = inflater.inflate(R.layout.main_weather_conditions_vh, parent, false);
                viewHolder = new MainWeatherConditionViewHolder(view);
                break;

            case HOURLY_FORECAST_VIEW_HOLDER_TYPE:
                // The hourly and daily rows follow the same reuse rule as the main-weather row
                // above.
                if(hourlyHolder != null)
                {
                    viewHolder = hourlyHolder;
                    break;
                }
                view = inflater.inflate(R.layout.hourly_forecast_stripe_vh, parent, false);
                viewHolder = new HourlyForecastViewHolder(view);
                break;

            case DAILY_FORECAST_VIEW_HOLDER_TYPE:
                if(dailyHolder != null)
                {
                    viewHolder = dailyHolder;
                    break;
                }
                view = inflater.inflate(R.layout.daily_forecast_vh, parent, false);
                viewHolder = new DailyForecastViewHolder(view);
                break;

            case WEBCAMS_VIEW_HOLDER_TYPE:
                view = inflater.inflate(R.layout.dashboard_webcams_vh, parent, false);
                viewHolder = new DashboardWebcamsViewHolder(view);
                break;

            case SKI_CENTER_TITLE_VIEW_HOLDER_TYPE:
                view = inflater.inflate(R.layout.section_title_vh, parent, false);
                viewHolder = new SectionTitleViewHolder(view);
                break;

            case SKI_CENTER_ITEM_VIEW_HOLDER_TYPE:
                view = inflater.inflate(R.layout.ski_resort_list_recycler_item, parent, false);

                viewHolder = new SkiResortViewHolder(view);
                break;

            case HYDRO_STATIONS_TITLE_VIEW_HOLDER_TYPE:
                view = inflater.inflate(R.layout.dashboard_hydro_stations_title_vh, parent, false);
                viewHolder = new DashboardHydroStationsTitleViewHolder(view);
                break;

            case HYDRO_STATIONS_ITEM_VIEW_HOLDER_TYPE:
                view = inflater.inflate(R.layout.hydro_station_graphs_recycler_item, parent, false);
                viewHolder = new DashboardHydroStationViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position)
    {
        return itemTypes.get(position);
    }

    /**
     * Drops the cached holders first so the top rows bind again with this data, then rebuilds
     * itemTypes and refreshes everything. Example: with both location and dayData, a non-empty
     * webcam list, one ski center and two stations, itemTypes becomes 1, 2, 3, 4, 5, 6, 7, 8, 8
     * with skiOffset 5 and hydroOffset 7. Without webcams it is 1, 2, 3, 5, 6, 7, 8, 8 with
     * offsets 4 and 6.
     */
    public void update(DashboardLocation location, DayData dayData, SkiCenterList skiCenters, HydroStationDetailsList hydroDetailsList)
    {
        this.location = location;
        this.dayData = dayData;
        mainWeatherHolder = null;
        hourlyHolder = null;
        dailyHolder = null;

        itemTypes.clear();
        // The top rows need both values: location supplies conditions and forecasts, and dayData
        // feeds the hourly items. If either is null, only the ski and hydro sections remain.
        if(location != null && dayData != null)
        {
            itemTypes.add(MAIN_WEATHER_VIEW_HOLDER_TYPE);
            itemTypes.add(HOURLY_FORECAST_VIEW_HOLDER_TYPE);
            itemTypes.add(DAILY_FORECAST_VIEW_HOLDER_TYPE);
            // The webcams row is added only when the location has at least one closest webcam.
            if(!CollectionUtils.isEmpty(location.getClosestWebcamList()))
            {
                itemTypes.add(WEBCAMS_VIEW_HOLDER_TYPE);
            }
        }

        this.skiCenters.clear();
        if (skiCenters != null && !CollectionUtils.isEmpty(skiCenters.getSkiCenterList()))
        {
            itemTypes.add(SKI_CENTER_TITLE_VIEW_HOLDER_TYPE);
            // Taken after the title row is added, so it points at the first ski item row.
            skiOffset = itemTypes.size();
            for (int i = 0; i < skiCenters.getSkiCenterList().size(); i++)
            {
                itemTypes.add(SKI_CENTER_ITEM_VIEW_HOLDER_TYPE);
            }
            this.skiCenters.addAll(skiCenters.getSkiCenterList());
        }

        this.hydroStations.clear();
        if (hydroDetailsList != null && !CollectionUtils.isEmpty(hydroDetailsList.getHydroStationDetailsList()))
        {
            itemTypes.add(HYDRO_STATIONS_TITLE_VIEW_HOLDER_TYPE);
            // Taken after the hydro title and any ski rows, so it is the index of the first
            // station row.
            hydroOffset = itemTypes.size();

            hydroStations.addAll(hydroDetailsList.getHydroStationDetailsList());
            for (int i = 0; i < hydroDetailsList.getHydroStationDetailsList().size(); i++)
            {
                itemTypes.add(HYDRO_STATIONS_ITEM_VIEW_HOLDER_TYPE);
            }
        }

        // Forces a full refresh, because every section's position may have shifted.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        int itemType = getItemViewType(position);

        switch (itemType)
        {
            case MAIN_WEATHER_VIEW_HOLDER_TYPE:
                // Bound once per update; later binds keep the cached holder as is
                if(mainWeatherHolder != null)
                {
                    break;
                }

                MainWeatherConditionViewHolder mainWeatherConditionViewHolder = (MainWeatherConditionViewHolder) holder;

                // Snapshot of the location's current values taken at first bind after each update.
                CurrentWeatherData currentWeatherData = new CurrentWeatherData(location.getCurrentTemperature(), location.getLowTemperature(), location.getHighTemperature(),
                        location.getWeatherTypeId(), location.getCurrentWindSpeed(), location.getRainInInterval(), location.getCurrentWindDirection(),
                        location.getWarningDetailsList(), location.getLastRefreshedDate());

                mainWeatherConditionViewHolder.bindConditionsWithWarnings(currentWeatherData, forecastListener, ContentSource.Dashboard);
                // Caching after binding marks this row as done until the next update, and the next
                // onCreateViewHolder for this type returns this same instance.
                mainWeatherHolder = mainWeatherConditionViewHolder;
                break;

            case HOURLY_FORECAST_VIEW_HOLDER_TYPE:
                if(hourlyHolder != null)
                {
                    break;
                }

                HourlyForecastViewHolder hourlyForecastViewHolder = (HourlyForecastViewHolder) holder;

                // Hourly items are derived from the location's timeline and dayData at first bind
                // after each update.
                hourlyForecastViewHolder.update(ForecastHelper.getHourlyForecastItems(context, location.getTimelineHourlyForecastList(), dayData), ForecastDisplayMode.DASHBOARD);
                hourlyHolder = hourlyForecastViewHolder;
                break;

            case DAILY_FORECAST_VIEW_HOLDER_TYPE:
                if(dailyHolder != null)
                {
                    break;
                }

                DailyForecastViewHolder dailyForecastViewHolder = (DailyForecastViewHolder) holder;

                // Binds the location's visual forecast list together with its daily child map,
                // tagged as Dashboard content. The holder is cached below like the other top rows.
                dailyForecastViewHolder.update(location.getVisualForecastList(), location.getDailyForecastChildMap(), ContentSource.Dashboard, forecastListener);
                dailyHolder = dailyForecastViewHolder;
                break;

            case WEBCAMS_VIEW_HOLDER_TYPE:
                ((DashboardWebcamsViewHolder) holder).bind(location, listener);
                break;

            case SKI_CENTER_TITLE_VIEW_HOLDER_TYPE:
                ((SectionTitleViewHolder) holder).setTitle(context.getString(R.string.dashboard_ski_resorts_title));
                break;

            case SKI_CENTER_ITEM_VIEW_HOLDER_TYPE:
                // Example: with skiOffset 5, position 5 is the first center, skiCenters.get(0).
                SkiCenter skiCenter = skiCenters.get(position - skiOffset);
                SkiResortViewHolder skiResortViewHolder = (SkiResortViewHolder) holder;
                skiResortViewHolder.bind(context, skiCenter, true);
                // The listener is set on each bind and captures the center bound here, so a
                // recycled holder reports the center it currently shows.
                skiResortViewHolder.getContentView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        listener.onSkiCenterSelected(skiCenter);
                    }
                });
                break;

            case HYDRO_STATIONS_TITLE_VIEW_HOLDER_TYPE:
                ((DashboardHydroStationsTitleViewHolder) holder).bind(context, displayMode, DashboardLocationAdapter.this);
                break;

            case HYDRO_STATIONS_ITEM_VIEW_HOLDER_TYPE:
                DashboardHydroStationViewHolder hydroStationViewHolder = (DashboardHydroStationViewHolder) holder;
                // Example: with hydroOffset 7, position 8 binds hydroStations.get(1) with the
                // current displayMode.
                hydroStationViewHolder.bindStation(hydroStations.get(position - hydroOffset), displayMode);
                hydroStationViewHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Uses the holder's position at click time so that moved rows still map to
                        // the right station; a click without a position (-1) is ignored.
                        int clickedPosition = holder.getAdapterPosition();
                        if (clickedPosition == RecyclerView.NO_POSITION)
                        {
                            return;
                        }
                        // Applies the same offset as at bind time, so the station id sent matches
                        // the clicked row.
                        listener.onHydroStationSelected(hydroStations.get(clickedPosition - hydroOffset).getHydroStationId());
                    }
                });
                break;
        }
    }
}
