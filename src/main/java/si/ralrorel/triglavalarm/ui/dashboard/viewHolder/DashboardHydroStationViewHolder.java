/*
 * Dashboard list item for one hydro station. bindStation joins the station's live measurements
 * with its code data (river, measuring point, coordinates) from the app data provider, loading
 * that code map first if it is empty. updateStationViews then fills the texts and the graph. The
 * display mode decides whether the water level in centimetres or the flow is shown.
 */
package si.ralrorel.triglavalarm.ui.dashboard.viewHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;

import java.util.LinkedHashMap;

import callbacks.DataCallback;

import app.net.DateFormatter;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.data.model.codes.HydroStation;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetails;
import si.ralrorel.triglavalarm.ui.hydro.view.HydroGraph;

import display.DisplayMode;

import model.HydroStationItem;

public class DashboardHydroStationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.hydro_station_measuring_point_text)
    TextView measuringPointNameTextView;
    @BindView(R.id.hydro_station_river_name_text)
    TextView riverNameTextView;
    @BindView(R.id.water_text)
    TextView currentWaterTextView;
    @BindView(R.id.temperature_text)
    TextView currentTemperatureTextView;
    @BindView(R.id.hydro_graph_view)
    HydroGraph hydroGraphView;
    @BindView(R.id.hydro_station_maps_button)
    ImageButton googleMapsButton;

    public DashboardHydroStationViewHolder(View itemHolderView) {
        super(itemHolderView);
        ButterKnife.bind(this, itemHolderView);
    }

    /**
     * There are three outcomes. If the code map is empty, it is loaded and the views update in the
     * callback only when the station id is in the result. If the map already holds the id, the
     * views update at once. If the details are null or the id is unknown, nothing changes and the
     * views keep their previous content.
     */
    public void bindStation(final HydroStationDetails hydroStationDetails, final DisplayMode displayMode) {
        App app = App.getInstance();
        LinkedHashMap<Integer, HydroStation> hydroStationCodes = app.getDataProvider().getHydroStationLinkedHashMap();

        if (hydroStationDetails != null && hydroStationCodes.isEmpty()) {
            app.getDataProvider().loadHydroStationsCodesDataCallback(new DataCallback<LinkedHashMap<Integer, HydroStation>>() {
                @Override
                public void onSuccess(LinkedHashMap<Integer, HydroStation> result) {
                    if (result.containsKey(hydroStationDetails.getHydroStationId())) {
                        updateStationViews(result.get(hydroStationDetails.getHydroStationId()), hydroStationDetails, displayMode);
                    }
                }

                // A failed load is ignored, leaving the views as they were.
                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        } else if (hydroStationDetails != null && hydroStationCodes.containsKey(hydroStationDetails.getHydroStationId())) {
            updateStationViews(hydroStationCodes.get(hydroStationDetails.getHydroStationId()), hydroStationDetails, displayMode);
        }
    }

    /**
     * Callers pass the station code stored under the details' id, and only after a containsKey
     * check on that id.
     */
    private void updateStationViews(HydroStation hydroStation, HydroStationDetails hydroStationDetails,
                                    DisplayMode displayMode) {
        // Combines code data and measurements, history list included, into one item that both the
        // texts and the graph read.
        HydroStationItem item = new HydroStationItem(
                hydroStationDetails.getHydroStationId(),
                hydroStation.getRiverName(),
                hydroStation.getMeasuringPointName(),
                hydroStation.getLatitude(),
                hydroStation.getLongitude(),
                hydroStationDetails.getCurrentWaterLevel(),
                hydroStationDetails.getCurrentFluxHeight(),
                hydroStationDetails.getCurrentTemperature(),
                hydroStationDetails.getCurrentWaterLevelEnum(),
                hydroStationDetails.getCurrentFluxLevelEnum(),
                hydroStationDetails.getHydroStationHistoryList());
        measuringPointNameTextView.setText(item.getMeasuringPointName());
        measuringPointNameTextView.setPadding(0, 0, 0, 0); // remove padding
        riverNameTextView.setText(item.getRiverName());
        riverNameTextView.setPadding(0, 0, 0, 0); // remove padding
        currentTemperatureTextView.setText(DateFormatter.formatTemperature(item.getTemperature()));

        // LEVEL shows the water level formatted in centimetres; any other mode shows flow through
        // formatSpeedHtml.
        if (displayMode == DisplayMode.LEVEL) {
            currentWaterTextView.setText(DateFormatter.formatCentimetersInt(item.getWaterLevel()));
        } else {
            currentWaterTextView.setText(DateFormatter.formatSpeedHtml(item.getHydroFlux()));
        }

        // don't show google maps button here
        googleMapsButton.setVisibility(View.GONE);

        // set hydro graph
        hydroGraphView.setData(item, displayMode);
    }
}
