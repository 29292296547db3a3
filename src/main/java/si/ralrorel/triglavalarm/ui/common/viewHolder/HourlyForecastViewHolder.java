/*
 * Row holder for a stripe of hourly forecasts. The constructor binds the
 * HourlyForecastStripeRelativeLayout, and update forwards the forecast list and display mode to it
 * unchanged.
 */
package si.ralrorel.triglavalarm.ui.common.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;

import java.util.List;

import app.navigation.ForecastDisplayMode;

import si.ralrorel.triglavalarm.data.model.dashboard.HourlyForecast;
import si.ralrorel.triglavalarm.ui.common.view.HourlyForecastStripeRelativeLayout;

public class HourlyForecastViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.hourly_forecast_layout)
    HourlyForecastStripeRelativeLayout hourlyForecastStripeRelativeLayout;

    public HourlyForecastViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Adds no logic of its own, so whatever the stripe layout does with an empty list or a given
     * mode applies as is.
     */
    public void update(List<HourlyForecast> forecasts, ForecastDisplayMode displayMode) {
        hourlyForecastStripeRelativeLayout.setForecasts(forecasts, displayMode);
    }
}
