/*
 * Shows the radar options screen. It requires a host activity implementing RadarOptionsListener,
 * logs the screen, inflates its list layout into ScreenFragment's content container and gives the
 * bound RecyclerView a vertical LinearLayoutManager. When it becomes the active screen, it calls
 * fragmentListener.onSearchRequested with the long maps title and the dark toolbar theme.
 */
package si.ralrorel.triglavalarm.ui.radar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import app.net.Analytics;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.RadarPictureTypeEnum;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

public class RadarOptionsFragment extends ScreenFragment {

    @BindView(R.id.options_recycler_view)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    private RadarOptionsListener listener;

    public interface RadarOptionsListener {
    }

    /**
     * The check uses getActivity() rather than the passed context, and a host lacking the
     * interface fails attachment with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof RadarOptionsListener) {
            listener = (RadarOptionsListener) getActivity();
        } else {
            throw new ClassCastException("The underlying activity must implement the RadarOptionsListener interface!");
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (getArguments() != null) {
            if (getArguments().containsKey("selectedRadarType")) {
                RadarPictureTypeEnum.fromId(getArguments().getInt("selectedRadarType"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Logged each time the view is created, not once per fragment instance.
        Analytics.logScreen(R.string.screen_radar_list);

        View root = super.onCreateView(inflater, container, savedInstanceState);

        // With attachToRoot true, inflate returns contentContainer itself, which ButterKnife then
        // searches for the bound views; the method still returns the root view from the super
        // call.
        unbinder = ButterKnife.bind(this, inflater.inflate(R.layout.fragment_radar_options, contentContainer, true));

        List<String> items = new ArrayList<>();

        for (RadarPictureTypeEnum type : RadarPictureTypeEnum.values()) {
            items.add(getString(type.getResourceId()));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when binding never happened, so the view fields are cleared only if they were set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.RADAR_LIST;
    }

    @Override
    public void onScreenActive(boolean activeLocationChange) {
        // fragmentListener may be null, in which case the toolbar is left as is.
        if (fragmentListener != null) {
            fragmentListener.onSearchRequested(getString(R.string.general_maps_title_long), null,
                    ToolbarTheme.DARK, true, true);
        }
    }
}
