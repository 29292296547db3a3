/*
 * Builds the rows of a ski center's detail screen from a flat list of integer view types that
 * setData rebuilds on each call. setData copies the webcam locations and reads the current visual
 * forecast from the ski center. When a forecast exists it adds four rows: weather, refresh date,
 * status and daily forecast. It then adds a webcam title and one row per location that has
 * webcams. getItemViewType reads that list, onCreateViewHolder inflates a layout for each type,
 * and onBindViewHolder fills it from the fields setData stored, so setData must run before rows
 * can be bound.
 */
package velmera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.collections.CollectionUtils;
import app.navigation.ContentSource;
import weather.CurrentWeatherData;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamLocationList;
import si.ralrorel.triglavalarm.ui.common.viewHolder.DailyForecastViewHolder;
import si.ralrorel.triglavalarm.ui.common.viewHolder.MainWeatherConditionViewHolder;
import si.ralrorel.triglavalarm.ui.common.viewHolder.SectionTitleViewHolder;
import si.ralrorel.triglavalarm.ui.velmeRa.SkiResortDetailFragment.SkiResortDetailListener;
import si.ralrorel.triglavalarm.ui.velmeRa.viewHolder.SkiResortStatusViewHolder;
import si.ralrorel.triglavalarm.ui.velmeRa.viewHolder.SkiResortWebcamViewHolder;
import si.ralrorel.triglavalarm.ui.widgets.LastRefreshedDate;

public class SkiResortDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private SkiResortDetailListener listener;

    private SkiCenter skiCenter;

    /**
     * One entry per row, in display order; its size is the item count, and each code must match a
     * case in both onCreateViewHolder and onBindViewHolder.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    /**
     * Set only when webcam rows exist. With a forecast the types start [1, 40, 20, 3, 50], so this
     * becomes 5 and position 5 binds webcamLists.get(0).
     */
    private int webcamsStartIndex;
    /**
     * The adapter's own list, refilled and pruned by setData rather than holding the caller's
     * list.
     */
    private List<WebcamLocationList> webcamLists = new ArrayList<>();

    private VisualForecast visualForecast;

    private RecyclerView.ViewHolder forecastViewHolder = null;

    public SkiResortDetailAdapter(final Context context, final SkiResortDetailListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * skiCenter must not be null, since getCurrentVisualForecast is called on it unconditionally;
     * a null or empty webcam list just yields no webcam rows.
     */
    public void setData(final SkiCenter skiCenter, final List<WebcamLocationList> webcamLists) {
        this.skiCenter = skiCenter;

        // Clearing first makes repeated calls replace the previous data instead of appending to
        // it.
        this.webcamLists.clear();
        if (!CollectionUtils.isEmpty(webcamLists)) {
            this.webcamLists.addAll(webcamLists);
        }

        visualForecast = skiCenter.getCurrentVisualForecast();

        itemTypes.clear();

        // Without a forecast none of these four rows appear; if there are no webcams either, the
        // list is empty.
        if (visualForecast != null) {
            // main weather conditions
            itemTypes.add(1);

            // last refreshed date and status
            itemTypes.add(40);
            itemTypes.add(20);

            // daily forecast
            itemTypes.add(3);
        }

        // Checks the copied list, which already reflects a null or empty argument.
        if (!CollectionUtils.isEmpty(this.webcamLists)) {
            // webcams
            itemTypes.add(50);

            // Marks the first webcam row. Binding maps position minus this index to webcamLists.
            webcamsStartIndex = itemTypes.size();

            // An explicit Iterator is used so it.remove() can drop entries during traversal
            // without a ConcurrentModificationException.
            for (Iterator<WebcamLocationList> it = this.webcamLists.iterator(); it.hasNext(); ) {
                // A location with no webcams gets no row and is dropped from webcamLists, so the
                // indexes used at bind time stay aligned.
                if (!CollectionUtils.isEmpty(it.next().getWebcamList())) {
                    itemTypes.add(21);
                } else {
                    it.remove();
                }
            }
        }

        // A full refresh is used because the number and kinds of rows can change completely
        // between calls.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemTypes != null ? itemTypes.size() : 0;
    }

    @Override
    public int getItemViewType(final int position) {
        // position must lie between 0 and getItemCount() minus 1, otherwise List.get throws
        // IndexOutOfBoundsException.
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        // Each cast below relies on onCreateViewHolder having built the matching holder class for
        // the same type code.
        switch (viewType) {
        case 1: // main weather conditions
            MainWeatherConditionViewHolder mainWeatherConditionViewHolder = (MainWeatherConditionViewHolder) holder;
            // Type 1 is only added when a forecast exists, so this check holds whenever the row is
            // shown.
            if (visualForecast != null) {
                mainWeatherConditionViewHolder.bindConditions(new CurrentWeatherData(visualForecast.getTemperature(), visualForecast.getLowTemperature(), visualForecast.getHighTemperature(), visualForecast.getWeatherTypeId(), visualForecast.getWindSpeed(), visualForecast.getWindDirectionEnum(), visualForecast.getWarningDetailsList(), visualForecast.getLastRefreshedDate()), ContentSource.VelmeRa);
            }
            break;
        // Position 6 with webcamsStartIndex 5 binds webcamLists.get(1); the pruning in setData
        // keeps this offset valid.
        case 21: // webcam item
            ((SkiResortWebcamViewHolder) holder).bind(context, webcamLists.get(position - webcamsStartIndex), listener);
            break;
        case 50: // section title
            ((SectionTitleViewHolder) holder).setTitle(context.getString(R.string.velmera_webcams_short));
            break;
        case 3: // daily forecast
            // The forecast row is bound on every bind, and the last bound holder is kept.
            final DailyForecastViewHolder vh = (DailyForecastViewHolder) holder;
            // The last argument is passed as null.
            vh.update(skiCenter.getDailyForecastList(), skiCenter.getDailyForecastChildMap(), ContentSource.VelmeRa, null);
            forecastViewHolder = vh;
            break;
        case 40: // last refreshed date
            ((LastRefreshedDate) holder).showLastRefreshed(context, skiCenter.getLastRefreshData());
            break;
        case 20: // ski status
            ((SkiResortStatusViewHolder) holder).bind(context, skiCenter);
            break;
        }
    }

    /**
     * Any type added by setData has a case here; an unknown type falls through to return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
        case 1: // main weather conditions
            final View viewMainWeatherCondition = inflater.inflate(R.layout.main_weather_conditions_vh, parent, false);
            return new MainWeatherConditionViewHolder(viewMainWeatherCondition);
        case 21: // webcam item
            final View viewWebcam = inflater.inflate(R.layout.ski_resort_webcam_item, parent, false);
            return new SkiResortWebcamViewHolder(viewWebcam);
        case 50: // section title
            final View viewTitle = inflater.inflate(R.layout.section_title_vh, parent, false);
            return new SectionTitleViewHolder(viewTitle);
        case 3: // daily forecast
            // Always inflates a new forecast holder when one is requested.
            final View viewForecast = inflater.inflate(R.layout.daily_forecast_vh, parent, false);
            return new DailyForecastViewHolder(viewForecast);
        case 40: // last refreshed date
            final View viewDate = inflater.inflate(R.layout.last_refreshed_date, parent, false);
            return new LastRefreshedDate(viewDate);
        case 20: // ski status
            final View viewStatus = inflater.inflate(R.layout.ski_resort_status_vh, parent, false);
            return new SkiResortStatusViewHolder(viewStatus);
        }
        return null;
    }
}
