package si.ralrorel.triglavalarm.ui.radar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.navigation.ScreenType;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

/**
 * A simple {@link si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link si.ralrorel.triglavalarm.ui.radar.RadarDataLimitAlertFragment.OnRadarAlertListener} interface
 * to handle interaction events.
 * Use the {@link si.ralrorel.triglavalarm.ui.radar.RadarDataLimitAlertFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RadarDataLimitAlertFragment extends ScreenFragment {

    private Unbinder unbinder;

    private OnRadarAlertListener alertListener;

    @BindView(R.id.alert_banner)
    FrameLayout alertLayout;
    @BindView(R.id.alert_to_settings_button_text)
    TextView settingsText;

    public RadarDataLimitAlertFragment() {
        // Required empty public constructor
    }

    public static RadarDataLimitAlertFragment newInstance() {
        return new RadarDataLimitAlertFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time so the click handler can call alertListener without a type
        // check.
        if (getActivity() instanceof OnRadarAlertListener) {
            alertListener = (OnRadarAlertListener) getActivity();
        } else {
            throw new ClassCastException("The underlying activity must implement the OnRadarAlertListener interface!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated into contentContainer from the superclass and attached there,
        // while root from super is what gets returned; binding must run before settingsText is
        // used below.
        unbinder = ButterKnife.bind(this, inflater.inflate(R.layout.fragment_radar_data_limit_alert, contentContainer, true));

        settingsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertListener.onSettingsRequested();
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; a click arriving after this would hit a null listener.
        alertListener = null;
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.RADAR_DATA_LIMIT;
    }

    @Override
    protected void onScreenActive(boolean activeLocationChange) {
        // Keeps the banner drawn above sibling views each time this screen becomes active.
        alertLayout.bringToFront();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnRadarAlertListener {
        void onSettingsRequested();
    }
}
