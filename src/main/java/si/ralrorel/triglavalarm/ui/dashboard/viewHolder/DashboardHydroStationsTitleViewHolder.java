/*
 * Displays the dashboard's hydro section header with a button that toggles the section between
 * water level and flow. bind() stores the context and starting mode in fields. The click handler
 * then reads and flips that mode, swaps the switch icon, rebuilds the title, passes the new mode
 * to the listener and logs it as an analytics event. bind() must run before buildTitle or any
 * click, because both read the stored context.
 */
package si.ralrorel.triglavalarm.ui.dashboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.dashboard.adapter.FavoriteItemListener;

import display.DisplayMode;

import app.net.Analytics;

public class DashboardHydroStationsTitleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.hydro_stations_title_text)
    TextView titleTextView;
    @BindView(R.id.hydro_stations_switcher_button)
    ImageButton switcherButton;

    private Context context;
    /**
     * Changed in place by each click, so each later click toggles from the last value rather than
     * from the one passed to bind().
     */
    private DisplayMode mode;

    public DashboardHydroStationsTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Appends the mode name in parentheses. For example, FLOW gives the hydro level text plus " ("
     * + flow text + ")"; any other mode leaves the base text unchanged.
     */
    private String buildTitle(DisplayMode mode) {
        String title = context.getString(R.string.dashboard_hydro_level);
        if (mode == DisplayMode.FLOW) {
            title += " (" + context.getString(R.string.hydro_flow) + ")";
        } else if (mode == DisplayMode.LEVEL) {
            title += " (" + context.getString(R.string.hydro_level) + ")";
        }
        return title;
    }

    public void bind(final Context context, DisplayMode initialMode, final FavoriteItemListener listener) {
        this.context = context;
        this.mode = initialMode;
        titleTextView.setText(buildTitle(initialMode));

        switcherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A mode other than LEVEL or FLOW is left as it is, with no icon or title change,
                // but it is still sent to the listener and logged.
                if (mode == DisplayMode.LEVEL) {
                    mode = DisplayMode.FLOW;
                    switcherButton.setImageResource(R.drawable.switch_left);
                    titleTextView.setText(buildTitle(mode));

                } else if (mode == DisplayMode.FLOW) {
                    mode = DisplayMode.LEVEL;
                    switcherButton.setImageResource(R.drawable.switch_right);
                    titleTextView.setText(buildTitle(mode));
                }

                listener.onLocationUpdated(mode);
                Analytics.logEvent(R.string.event_hydro_switcher, context.getString(R.string.event_hydro_switcher), mode.toString());

            }
        });
    }
}
