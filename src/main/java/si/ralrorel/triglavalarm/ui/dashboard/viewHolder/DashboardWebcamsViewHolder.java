/*
 * Holds the dashboard's webcam row: the constructor binds one custom layout, and bind() hands it
 * the action listener, the application instance and the location's closest-webcam list so it can
 * build its contents.
 */
package si.ralrorel.triglavalarm.ui.dashboard.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;

import listeners.DashboardActionListener;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocation;
import si.ralrorel.triglavalarm.ui.dashboard.view.DashboardWebcamsLayout;

public class DashboardWebcamsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.dashboard_webcams_layout)
    DashboardWebcamsLayout dashboardWebcamsLayout;

    public DashboardWebcamsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(DashboardLocation response, DashboardActionListener listener) {
        // Only the closest-webcam list is read from the location, and response must be non-null.
        dashboardWebcamsLayout.bindWebcams(listener, App.getInstance(), response.getClosestWebcamList());
    }
}
