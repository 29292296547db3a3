/*
 * Horizontal strip of hourly forecasts: inflates its layout, attaches one
 * HourlyForecastRecyclerViewAdapter with a horizontal LinearLayoutManager, and passes each new
 * forecast list to that adapter.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.navigation.ForecastDisplayMode;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dashboard.HourlyForecast;
import si.ralrorel.triglavalarm.ui.common.adapter.HourlyForecastRecyclerViewAdapter;

public class HourlyForecastStripeRelativeLayout extends RelativeLayout {

    private RecyclerView recyclerView;

    /**
     * Created once in setupViews and kept for the life of the view, so each setForecasts call
     * updates the same adapter.
     */
    private HourlyForecastRecyclerViewAdapter adapter;
    private Context context;

    public HourlyForecastStripeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setupViews(attrs);
    }

    private void setupViews(AttributeSet attrs) {
        inflate(context, R.layout.hourly_forecast_stripe, this);

        recyclerView = findViewById(R.id.hourly_forecast_recycler_view);

        // Set the adapter
        adapter = new HourlyForecastRecyclerViewAdapter(context);
        recyclerView.setAdapter(adapter);

        // Set the layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Forwards the list and display mode unchanged; how items redraw is left to the adapter.
     */
    public void setForecasts(List<HourlyForecast> hourlyForecasts, ForecastDisplayMode forecastDisplayMode) {
        adapter.setForecasts(hourlyForecasts, forecastDisplayMode);
    }
}
