/*
 * Holds one recycler row whose only bound view is a DailyForecastFrameLayout, which ButterKnife
 * looks up when the holder is built. update passes the warnings listener to that layout first. It
 * then hands over the parent forecasts, the per-position child lists and the screen type, together
 * with the App instance. It logs how many milliseconds the whole call took.
 */
package si.ralrorel.triglavalarm.ui.common.viewHolder;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;

import java.util.List;
import java.util.SortedMap;

import app.navigation.ContentSource;

import warnings.WarningsListener;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.data.model.dashboard.DailyForecastChild;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;
import si.ralrorel.triglavalarm.ui.common.view.DailyForecastFrameLayout;

public class DailyForecastViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.daily_forecast)
    DailyForecastFrameLayout dailyForecastFrameLayout;

    public DailyForecastViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void update(List<VisualForecast> parentItems, SortedMap<Integer, List<DailyForecastChild>> childItemsByPosition,
                       ContentSource screenType, WarningsListener warningsListener) {
        // Wall-clock start in milliseconds, used only for the debug log line.
        long start = System.currentTimeMillis();

        // Set before setForecasts, so the layout already holds the listener when it receives the
        // data.
        dailyForecastFrameLayout.setWarningsListener(warningsListener);

        dailyForecastFrameLayout.setForecasts(App.getInstance(), screenType, parentItems, childItemsByPosition);

        Log.d("DailyForecastVH", "update DURATION: " + (System.currentTimeMillis() - start));
    }

}
