/*
 * Shows hydro stations as cards. Each card has the river and measuring point names, the current
 * temperature, either the water level or the flow depending on the DisplayMode, a graph, and a map
 * the user can fold open. setItems fills the list and redraws it, and onBindViewHolder fills a
 * recycled holder and wires the map button. Whether a card's map is open is stored on the station
 * item itself (isExpanded), so a card shows the same state when it is bound again. The GoogleMap
 * arrives asynchronously through initMap, is configured by setupMap and is cleared in
 * onViewRecycled, while taps on the marker or info window go to OnGraphClickListener.
 */
package si.ralrorel.triglavalarm.ui.hydro.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.net.Analytics;
import app.net.BitmapTinter;
import app.net.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.hydro.view.HydroGraph;

import display.DisplayMode;

import model.HydroStationItem;

public class HydroGraphsRecyclerViewAdapter extends RecyclerView.Adapter<HydroGraphsRecyclerViewAdapter.HydroGraphsViewHolder> {

    private final Context context;
    private final OnGraphClickListener listener;
    private final DisplayMode displayMode;
    private List<HydroStationItem> items; //Tuki je definirna katere izmed merskih postaj bomo pokazali

    public HydroGraphsRecyclerViewAdapter(Context context, DisplayMode displayMode, OnGraphClickListener listener) {
        this.context = context;
        this.displayMode = displayMode;
        this.listener = listener;
    }

    @Override
    public HydroGraphsRecyclerViewAdapter.HydroGraphsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hydro_station_graphs_recycler_item, parent, false); //Inflate item layout
        return new HydroGraphsViewHolder(view); //Create holder from view
    }

    @Override
    public void onViewRecycled(HydroGraphsViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing removes the marker added for the old station. Setting the field to null makes
        // the next button press load the map again through initMap instead of reusing it.
        if (holder.map != null) {
            holder.map.clear();
        }
        holder.map = null;//Clear previous map (if holder was initiated earlier)
    }

    // Loads the map asynchronously and sets it up once it is ready
    private void initMap(final HydroGraphsViewHolder holder, final HydroStationItem station) {
        holder.mapsView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The map arrives later, so by now the holder may have been recycled and bound to
                // another station; in that case the captured station is not set up.
                int position = holder.getAdapterPosition();
                // Compares by identity. setItems copies the item references, so the same station
                // object is still found at that position unless the list was refilled with other
                // objects or reordered.
                if (position == RecyclerView.NO_POSITION || items.get(position) != station) {
                    return;
                }
                holder.map = googleMap;
                if (holder.map != null) {
                    setupMap(holder, station);
                }
            }
        });
    }

    private void setupMap(final HydroGraphsViewHolder holder, final HydroStationItem station) {
        // Turns off the map toolbar, whose buttons open the location in the external maps app.
        holder.map.getUiSettings().setMapToolbarEnabled(false);

        //Map clicks are ignored
        holder.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });
        //Marker klik
        holder.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                listener.onGraphClick(station);
                // Returning false lets the map also run its default marker behaviour, centring on
                // the marker and showing its info window, after the listener has been told.
                return false;
            }
        });
        //Info window klik
        holder.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                listener.onGraphClick(station);
            }
        });

        //Nastavi marker na pravo pozicijo
        Marker mapMarker = holder.map.addMarker(new MarkerOptions()
                .position(new LatLng(station.getLatitude(), station.getLongitude()))
                .title(station.getMeasuringPointName())
                .snippet(station.getRiverName())
        );
        // Opens the info window at once, so the measuring point and river name are visible without
        // a tap.
        mapMarker.showInfoWindow();
        // The camera centre sits 0.04 degrees of latitude north of the marker, at zoom 10. For
        // example, a station at 46.30, 13.80 gives a centre near 46.34, 13.80, which places the
        // marker below the middle of the map.
        LatLng cameraCenter = new LatLng(station.getLatitude()+0.04f, station.getLongitude());
        holder.map.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraCenter, 10));
    }

    /**
     * Update View method takes value at index and sets it to the views.
     */
    @Override
    public void onBindViewHolder(final HydroGraphsViewHolder holder, int position) {
        // 1. get value at position
        final HydroStationItem station = items.get(position);
        // 2. update views
        holder.measuringPointNameTextView.setText(station.getMeasuringPointName()); //Nastavi ime merilnega mesto
        holder.riverNameTextView.setText(station.getRiverName());    //Nastavi ime reke
        holder.currentTemperatureTextView.setText(DateFormatter.formatTemperature(station.getTemperature())); //Nastavi temperaturo
        // Only LEVEL shows the water level in centimetres, and every other mode shows the flow.
        if(displayMode == DisplayMode.LEVEL){
            holder.currentWaterTextView.setText(DateFormatter.formatCentimetersInt(station.getWaterLevel()));    //Dobi nivo vode
        } else {
            holder.currentWaterTextView.setText(DateFormatter.formatSpeedHtml(station.getHydroFlux()));       //Dobi pretok reke
        }
        holder.hydroGraphView.setData(station, this.displayMode);
        // The map button appears only when both coordinates exist, because setupMap places the
        // marker from them. Without coordinates the button is hidden.
        if(station.getLatitude() != null && station.getLongitude() != null){
            holder.googleMapsButton.setVisibility(View.VISIBLE);
            holder.googleMapsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle reads the station's flag rather than the view's visibility, so
                    // the state follows the item across recycling.
                    if (!station.isExpanded()) {
                        // The map is requested only if this binding has none yet, and a holder
                        // recycled since then has map set to null again.
                        if (holder.map == null) {
                            initMap(holder, station);
                        }
                        Animation slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.enter_from_right);
                        holder.mapsView.setVisibility(View.VISIBLE);
                        holder.mapsView.startAnimation(slideDownAnimation);
                        BitmapDrawable tintedGrayIcon = BitmapTinter.tint(context, R.drawable.gps_point_icon, ContextCompat.getColor(context, R.color.greyish_brown));
                        holder.googleMapsButton.setImageDrawable(tintedGrayIcon);
                        Analytics.logEvent(R.string.event_hydro_show_location, station.getRiverName());
                    } else {
                        Animation slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_to_right);
                        holder.mapsView.startAnimation(slideUpAnimation);
                        holder.mapsView.setVisibility(View.GONE);
                        holder.googleMapsButton.setImageResource(R.drawable.gps_point_icon);
                    }
                    // The flag flips after the views change, so the branch above always sees the
                    // state from before the click.
                    station.setExpanded(!station.isExpanded());
                }
            });
        }else{
            holder.googleMapsButton.setVisibility(View.GONE);
        }
        // Restores the open or closed map from the station's flag on every bind. An open card
        // requests its map again here even without a button press.
        if(station.isExpanded()) {
            initMap(holder, station);
            holder.mapsView.setVisibility(View.VISIBLE);
            BitmapDrawable tintedGrayIcon = BitmapTinter.tint(context, R.drawable.gps_point_icon, ContextCompat.getColor(context, R.color.greyish_brown));
            holder.googleMapsButton.setImageDrawable(tintedGrayIcon);
        }else{
            holder.mapsView.setVisibility(View.GONE);
            holder.googleMapsButton.setImageResource(R.drawable.gps_point_icon);
        }
    }

    /**
     * Item count is zero if items is null, otherwise returns size of items.
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Set items and refresh the data of the RecyclerView.
     *
     * @param values Items to show; if null, the list stays empty.
     */
    public void setItems(List<HydroStationItem> values) {
        // The list is created on the first call and refilled afterwards, so the adapter never
        // keeps the caller's list. For example, setItems(null) on a list of 5 leaves 0 items.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (values != null) items.addAll(values);
        // Rebinds every visible card, which runs the map request again for each expanded one.
        notifyDataSetChanged();
    }

    static class HydroGraphsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hydro_station_river_name_text)
        TextView riverNameTextView;
        @BindView(R.id.hydro_station_measuring_point_text)
        TextView measuringPointNameTextView;
        @BindView(R.id.temperature_text)
        TextView currentTemperatureTextView;
        @BindView(R.id.water_text)
        TextView currentWaterTextView;
        @BindView(R.id.hydro_station_maps_button)
        ImageButton googleMapsButton;
        @BindView(R.id.hydro_graph_view)
        HydroGraph hydroGraphView;
        @BindView(R.id.hydro_station_maps)
        MapView mapsView;

        /**
         * Set only once the async map is ready for the station this holder currently shows. Null
         * means no map is loaded for the current binding.
         */
        private GoogleMap map;

        public HydroGraphsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // MapView needs its lifecycle calls forwarded. Calling onCreate and onResume here
            // makes each card's map live from creation instead of following the host's lifecycle.
            mapsView.onCreate(null);
            mapsView.onResume();
        }
    }

    /**
     * Receives the station whose marker or info window was tapped.
     */
    public interface OnGraphClickListener {
        void onGraphClick(HydroStationItem station);
    }
}
