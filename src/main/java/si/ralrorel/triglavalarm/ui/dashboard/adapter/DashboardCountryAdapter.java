/*
 * Flattens one country's dashboard into RecyclerView rows. update builds a list of row-type codes
 * plus the ski center and hydro station lists, and the adapter callbacks read them back by
 * position. When a country is given, the rows are a warning map and three text forecasts, followed
 * by an optional ski section and an optional hydro section. Each section is a title row followed
 * by one row per item, and records the position of its first item row, so an item's list index is
 * its position minus that offset. The map row also receives a per-region strongest warning type
 * computed in update. The stored day and display mode reach the map and hydro rows on their next
 * bind.
 */
package si.ralrorel.triglavalarm.ui.dashboard.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.collections.CollectionUtils;
import display.DisplayMode;
import listeners.DashboardActionListener;
import warnings.WarningsListener;
import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardCountry;
import si.ralrorel.triglavalarm.data.model.dashboard.RegionalWeather;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetails;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetailsList;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;
import si.ralrorel.triglavalarm.ui.common.viewHolder.SectionTitleViewHolder;
import si.ralrorel.triglavalarm.ui.dashboard.viewHolder.DashboardCountryMapDailyForecastViewHolder;
import si.ralrorel.triglavalarm.ui.dashboard.viewHolder.DashboardHydroStationViewHolder;
import si.ralrorel.triglavalarm.ui.dashboard.viewHolder.DashboardHydroStationsTitleViewHolder;
import si.ralrorel.triglavalarm.ui.dashboard.viewHolder.DashboardTextForecastViewHolder;
import si.ralrorel.triglavalarm.ui.velmeRa.viewHolder.SkiResortViewHolder;
import regions.RegionWarningGroup;

public class DashboardCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FavoriteItemListener
{
    /**
     * Row-type codes returned by getItemViewType. onCreateViewHolder and onBindViewHolder both
     * switch on them, so each code must stay distinct within this adapter.
     */
    private static final int SKI_CENTER_TITLE_VIEW_HOLDER_TYPE = 5;
    private static final int SKI_CENTER_ITEM_VIEW_HOLDER_TYPE = 6;
    private static final int HYDRO_STATIONS_TITLE_VIEW_HOLDER_TYPE = 7;
    private static final int HYDRO_STATIONS_ITEM_VIEW_HOLDER_TYPE = 8;

    /**
     * Codes for rows that exist only when update receives a country. Codes 11, 12 and 13 share one
     * layout and holder class and differ only in the title and text bound to them.
     */
    private static final int LOCATION_MAP_FORECAST_VIEW_HOLDER_TYPE = 10;
    private static final int COUNTRY_TEXT_FORECAST_VIEW_HOLDER_TYPE = 11;
    private static final int MOUNTAINS_TEXT_FORECAST_VIEW_HOLDER_TYPE = 12;
    private static final int COUNTRY_TEXTUAL_TEXT_FORECAST_VIEW_HOLDER_TYPE = 13;

    /**
     * context is used for string lookups in onBindViewHolder and is passed to the map and ski
     * holders. listener receives ski center and hydro station selections, and forecastListener
     * goes to the map holder.
     */
    private final Context context;
    private final DashboardActionListener listener;
    private final WarningsListener forecastListener;

    /**
     * Holds one entry per adapter position and is rebuilt from empty by each update. getItemCount
     * and getItemViewType read it directly.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    /**
     * Position of the first ski item row, set only when update adds the ski section.
     * onBindViewHolder subtracts it to index skiCenters.
     */
    private int skiOffset;
    /**
     * Position of the first hydro station row, set only when update adds the hydro section. It
     * indexes hydroStations both at bind time and at click time.
     */
    private int hydroOffset;
    private List<SkiCenter> skiCenters = new ArrayList<>();
    private List<HydroStationDetails> hydroStations = new ArrayList<>();

    private DashboardCountry country;
    /**
     * Maps each region id to the highest-intensity warning type found for it. It is built in
     * update and handed to the map holder on bind.
     */
    private Map<Integer, WarningType> warningTypesByRegion = new HashMap<>();

    private DisplayMode displayMode = DisplayMode.LEVEL;
    /**
     * Day index passed to the map holder. It starts at 3 and is replaced by update or
     * onLocationSelected.
     */
    private int selectedDay = 3;

    public DashboardCountryAdapter(Context context, DashboardActionListener listener, WarningsListener forecastListener)
    {
        this.context = context;
        this.listener = listener;
        this.forecastListener = forecastListener;
    }

    /**
     * Stores the day without notifying, so the map row shows it only after its next bind, for
     * example after the next update.
     */
    @Override
    public void onLocationSelected(int selectedDay)
    {
        this.selectedDay = selectedDay;
    }

    /**
     * Takes the new display mode and rebinds each hydro station row by position, so bindStation
     * redraws it with the new mode. All other rows are left as they are.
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

    /**
     * Inflates a fresh holder for the requested row type. The switch has a case for every code
     * update can add to itemTypes.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;
        switch (viewType)
        {
            case LOCATION_MAP_FORECAST_VIEW_HOLDER_TYPE:
                view = inflater.inflate(R.layout.dashboard_country_map_daily_forecast_vh, parent, false);
                viewHolder = new DashboardCountryMapDailyForecastViewHolder(context, view);
                break;

            case COUNTRY_TEXT_FORECAST_VIEW_HOLDER_TYPE:
            case MOUNTAINS_TEXT_FORECAST_VIEW_HOLDER_TYPE:
            case COUNTRY_TEXTUAL_TEXT_FORECAST_VIEW_HOLDER_TYPE:
                view = inflater.inflate(R.layout.dashboard_text_forecast_vh, parent, false);
                viewHolder = new DashboardTextForecastViewHolder(view);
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

    /**
     * Returns the stored code unchanged, which is why the codes double as RecyclerView view types.
     */
    @Override
    public int getItemViewType(int position)
    {
        return itemTypes.get(position);
    }

    /**
     * Rebuilds the whole row list from the given data and then redraws everything. Example: with a
     * country, two ski centers and three stations, itemTypes becomes 10, 11, 13, 12, 5, 6, 6, 7,
     * 8, 8, 8, with skiOffset 5 and hydroOffset 8. Without a country, the same lists give 5, 6, 6,
     * 7, 8, 8, 8 with offsets 1 and 4. A null or empty ski or hydro list leaves that whole section
     * out, title included.
     */
    public void update(int selectedDay, DashboardCountry country, SkiCenterList skiCenters, HydroStationDetailsList hydroDetailsList)
    {
        App app = App.getInstance();
        this.selectedDay = selectedDay;
        this.country = country;

        itemTypes.clear();
        if(country != null)
        {
            // This order is the display order: map, country forecast text, outlook, then mountain
            // and snow conditions, matching the bind cases below.
            itemTypes.add(LOCATION_MAP_FORECAST_VIEW_HOLDER_TYPE);
            itemTypes.add(COUNTRY_TEXT_FORECAST_VIEW_HOLDER_TYPE);
            itemTypes.add(COUNTRY_TEXTUAL_TEXT_FORECAST_VIEW_HOLDER_TYPE);
            itemTypes.add(MOUNTAINS_TEXT_FORECAST_VIEW_HOLDER_TYPE);

            Map<Integer, RegionWarningGroup> regionWarningsMap = new HashMap<>();
            // A new map is made on each update with a country, so a region's strongest type from
            // an earlier country doesn't carry over.
            warningTypesByRegion = new HashMap<>();

            // Keep the most intense known warning type of each region for the map
            if(!CollectionUtils.isEmpty(country.getWeatherRegionsList()))
            {
                for (RegionalWeather regionalWeather : country.getWeatherRegionsList())
                {
                    if (!regionWarningsMap.containsKey(regionalWeather.getRegionId()))
                    {
                        regionWarningsMap.put(regionalWeather.getRegionId(), new RegionWarningGroup(regionalWeather.getRegionId()));
                    }

                    RegionWarningGroup regionWarningGroup = regionWarningsMap.get(regionalWeather.getRegionId());
                    if (!CollectionUtils.isEmpty(regionalWeather.getWarningDetailsList()))
                    {
                        for (WarningDetails warningDetails : regionalWeather.getWarningDetailsList())
                        {
                            // Warning type ids that are missing from the data provider's lookup
                            // map are skipped. They neither join the region group nor compete for
                            // the region's strongest type.
                            if(app.getDataProvider().getWarningTypeLinkedHashMap().containsKey(warningDetails.getWarningTypeId()))
                            {
                                WarningType warningType = app.getDataProvider().getWarningTypeLinkedHashMap().get(warningDetails.getWarningTypeId());
                                regionWarningGroup.addWarningType(warningType);

                                // The type with the highest intensity found for a region wins; on
                                // equal intensity the earlier one stays.
                                if (!warningTypesByRegion.containsKey(regionalWeather.getRegionId())
                                        || warningTypesByRegion.get(regionalWeather.getRegionId()).getIntensity() < warningType.getIntensity())
                                {
                                    warningTypesByRegion.put(regionalWeather.getRegionId(), warningType);
                                }
                            }
                        }
                    }
                }
            }
        }

        this.skiCenters.clear();
        if (skiCenters != null && !CollectionUtils.isEmpty(skiCenters.getSkiCenterList()))
        {
            itemTypes.add(SKI_CENTER_TITLE_VIEW_HOLDER_TYPE);
            // Taken after the title row is added, so it points at the first item row rather than
            // at the title.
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
            // Taken after the hydro title is added, and after any ski rows, so it is the index of
            // the first station row.
            hydroOffset = itemTypes.size();

            hydroStations.addAll(hydroDetailsList.getHydroStationDetailsList());
            for (int i = 0; i < hydroDetailsList.getHydroStationDetailsList().size(); i++)
            {
                itemTypes.add(HYDRO_STATIONS_ITEM_VIEW_HOLDER_TYPE);
            }
        }

        // Forces a full refresh, because the positions of every section can shift when the country
        // or either list changes.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        int itemType = getItemViewType(position);

        switch (itemType)
        {
            case LOCATION_MAP_FORECAST_VIEW_HOLDER_TYPE:
                // Measures how long the map holder's bind takes and logs the elapsed milliseconds
                // at debug level.
                long map_start = System.currentTimeMillis();
                ((DashboardCountryMapDailyForecastViewHolder) holder).bind(country, selectedDay, warningTypesByRegion, this, forecastListener);
                Log.d("DashboardCountryAdapter", "DashboardCountryMapDailyForecastViewHolder execute: " + (System.currentTimeMillis() - map_start));
                break;

            // country is non-null in these three cases, because update adds these rows only when
            // it receives a country.
            case COUNTRY_TEXT_FORECAST_VIEW_HOLDER_TYPE:
                ((DashboardTextForecastViewHolder) holder).bindTexts(context.getString(R.string.dashboard_country_forecast_textual), country.getForecastText());
                break;

            case COUNTRY_TEXTUAL_TEXT_FORECAST_VIEW_HOLDER_TYPE:
                ((DashboardTextForecastViewHolder) holder).bindTexts(context.getString(R.string.dashboard_country_outlook_textual), country.getOutlook());
                break;

            case MOUNTAINS_TEXT_FORECAST_VIEW_HOLDER_TYPE:
                ((DashboardTextForecastViewHolder) holder).bindTexts(context.getString(R.string.mountains_forecast), country.getMountainAndSnowConditions());
                break;

            case SKI_CENTER_TITLE_VIEW_HOLDER_TYPE:
                ((SectionTitleViewHolder) holder).setTitle(context.getString(R.string.dashboard_ski_resorts_title));
                break;

            case SKI_CENTER_ITEM_VIEW_HOLDER_TYPE:
                // Example: with skiOffset 5, the row at position 6 shows skiCenters.get(1).
                SkiCenter skiCenter = skiCenters.get(position - skiOffset);
                SkiResortViewHolder skiResortViewHolder = (SkiResortViewHolder) holder;
                skiResortViewHolder.bind(context, skiCenter, true);
                // The listener is set anew on every bind and captures the center bound here, so a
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
                ((DashboardHydroStationsTitleViewHolder) holder).bind(context, displayMode, DashboardCountryAdapter.this);
                break;

            case HYDRO_STATIONS_ITEM_VIEW_HOLDER_TYPE:
                DashboardHydroStationViewHolder hydroStationViewHolder = (DashboardHydroStationViewHolder) holder;
                // Example: with hydroOffset 8, position 10 binds hydroStations.get(2) with the
                // current displayMode.
                hydroStationViewHolder.bindStation(hydroStations.get(position - hydroOffset), displayMode);
                hydroStationViewHolder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Reads the position at click time, not at bind time, so that the row
                        // still maps to the right station if items moved. A click that arrives
                        // while the holder has no position (-1) is ignored.
                        int clickedPosition = holder.getAdapterPosition();
                        if (clickedPosition == RecyclerView.NO_POSITION)
                        {
                            return;
                        }
                        // Applies the same offset mapping as at bind time, so the station id sent
                        // matches the clicked row.
                        listener.onHydroStationSelected(hydroStations.get(clickedPosition - hydroOffset).getHydroStationId());
                    }
                });
                break;
        }
    }
}
