/*
 * Shows one hydro station on a map with a marker, plus a button that hands control back to the
 * host activity. newInstance puts the station id into the arguments, onCreate reads it back, and
 * onCreateView looks it up in the data provider's station map. When the station is found, the map
 * is requested asynchronously and setupMap places the marker once the map is ready. The host
 * activity must implement GoogleMapsFragmentListener, which onAttach checks, and it receives the
 * return click.
 */
package si.ralrorel.triglavalarm.ui.hydro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.navigation.ScreenType;

import app.net.BitmapTinter;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.HydroStation;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

public class GoogleMapsFragment extends ScreenFragment {

    @BindView(R.id.hydro_station_maps)
    MapView mapView;

    @BindView(R.id.hydro_station_maps_return_button)
    ImageButton mapsReturnButton;

    private Unbinder unbinder;

    /**
     * Stays null when no arguments or no key were given.
     */
    private Integer hydroStationId;
    private HydroStation hydroStation;

    /**
     * Set only in the map-ready callback, so it is null until the map loads and null again after
     * onDestroyView.
     */
    private GoogleMap googleMap;
    private GoogleMapsFragmentListener returnListener;

    public GoogleMapsFragment() {}

    /**
     * Runs only from the map-ready callback, after both hydroStation and googleMap have been set.
     */
    private void setupMap() {
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng position) {
                // Map clicks are ignored.
            }
        });

        MarkerOptions marker = new MarkerOptions()
                .position(new LatLng(hydroStation.getLatitude(), hydroStation.getLongitude()))
                .title(hydroStation.getMeasuringPointName())
                .snippet(hydroStation.getRiverName());

        // showInfoWindow opens the marker's bubble right away, with the measuring point name as
        // its title and the river name as its snippet.
        googleMap.addMarker(marker).showInfoWindow();

        // Moves the camera without animation onto the marker's coordinates at zoom level 13.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(hydroStation.getLatitude(), hydroStation.getLongitude()), 13));


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to the listener once, here, so the return click can call it later
        // without a check. A host that lacks the interface fails at attach time.
        if (!(getActivity() instanceof GoogleMapsFragmentListener)) {
            throw new ClassCastException("The underlying activity must implement the GoogleMapsFragmentListener interface!");
        }
        returnListener = (GoogleMapsFragmentListener) getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Check if we were passed in parameters
        if (getArguments() != null) {
            if (getArguments().containsKey("hydroStationId")) {
                hydroStationId = getArguments().getInt("hydroStationId");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the screen root. This layout is inflated into its contentContainer
        // with attach set, and the root v is what gets returned.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        unbinder = ButterKnife.bind(this, inflater.inflate(R.layout.fragment_google_maps, contentContainer, true));

        // A MapView needs its lifecycle calls forwarded by hand. Here it is created with no saved
        // state and resumed at once.
        mapView.onCreate(null);
        mapView.onResume();

        // With an unknown id no map request is made, so the map shows without a marker or a camera
        // move.
        if (app.getDataProvider().getHydroStationLinkedHashMap().containsKey(hydroStationId)) {
            hydroStation = app.getDataProvider().getHydroStationLinkedHashMap().get(hydroStationId);
            mapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap gmap) {
                            googleMap = gmap;
                            if (googleMap != null) {
                                setupMap();
                            }
                        }
                    });
        }

        mapsReturnButton.setImageDrawable(BitmapTinter.tint(getContext(), R.drawable.gps_point_icon, ContextCompat.getColor(getContext(), R.color.greyish_brown)));
        mapsReturnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnListener.onReturnClicked();
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        // The map view's teardown calls run before the bindings are cleared, which nulls mapView.
        super.onDestroyView();

        if (mapView != null) {
            mapView.onPause();
            mapView.onDestroy();
            mapView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        googleMap = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        returnListener = null;
    }

    @Override
    protected void onScreenActive(boolean isFragmentOnTop) {

    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.GOOGLE_MAPS;
    }

    /**
     * The activity that created an instance of this fragment must
     * implement this interface in order to receive event callbacks.
     */
    public interface GoogleMapsFragmentListener {
        void onReturnClicked();
    }

    /**
     * Stores the id under the key that onCreate reads. Arguments are kept when the fragment is
     * recreated, unlike values set on a constructed instance.
     */
    public static GoogleMapsFragment newInstance(int hydroStationId) {
        GoogleMapsFragment f = new GoogleMapsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("hydroStationId", hydroStationId);
        f.setArguments(bundle);
        return f;
    }
}
