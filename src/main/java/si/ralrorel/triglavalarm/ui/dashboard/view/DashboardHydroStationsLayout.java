/*
 * Custom LinearLayout for the hydro stations dashboard section. When it is built from XML, it
 * inflates its layout into itself. It then looks up the title, header, view switcher, main layout,
 * level list, flow list and switcher button by id, starting from the level display mode. The
 * lookups are held in locals only, so after construction this class keeps none of those views.
 */
package si.ralrorel.triglavalarm.ui.dashboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import si.ralrorel.triglavalarm.R;

import display.DisplayMode;

public class DashboardHydroStationsLayout extends LinearLayout {
    private Context context;

    /**
     * Two-argument constructor that the layout inflater calls for a view declared in XML; the
     * context is stored first so initViews can inflate with it.
     */
    public DashboardHydroStationsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews(attributeSet);
    }

    private void initViews(AttributeSet attrs) {
        inflate(context, R.layout.dashboard_hydro_stations_layout, this);
        DisplayMode displayMode = DisplayMode.LEVEL;
        TextView titleText = findViewById(R.id.hydro_stations_title_text);
        RelativeLayout headerLayout = findViewById(R.id.hydro_stations_header_layout);
        ViewSwitcher viewSwitcher = findViewById(R.id.view_switcher);
        RelativeLayout hydroStationMainLayout = findViewById(R.id.hydro_stations_layout);
        LinearLayout levelLayout = findViewById(R.id.hydro_stations_level_layout);
        LinearLayout flowLayout = findViewById(R.id.hydro_stations_flow_layout);
        ImageButton switcherButton = findViewById(R.id.hydro_stations_switcher_button);
    }
}
