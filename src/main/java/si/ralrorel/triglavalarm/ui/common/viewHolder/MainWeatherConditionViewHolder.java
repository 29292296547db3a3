/*
 * Row holder that feeds current weather data into a MainWeatherConditionsLayout, always passing
 * the App instance. bindConditions only sets the data with the caller's screen type.
 * bindConditionsWithWarnings sets the warnings listener before the data. bindMountainConditions
 * does the same with the screen type fixed to ContentSource.Mountains, and then calls setup with
 * the altitude listener, altitude side and singleMountain flag.
 */
package si.ralrorel.triglavalarm.ui.common.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import si.ralrorel.triglavalarm.R;

import app.navigation.ContentSource;

import weather.CurrentWeatherData;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.ui.common.view.MainWeatherConditionsLayout;

import warnings.WarningsListener;
import altitude.AltitudeSide;
import listeners.AltitudeListener;

public class MainWeatherConditionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.main_weather_conditions)
    MainWeatherConditionsLayout mainWeatherConditionsLayout;

    public MainWeatherConditionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindConditions(CurrentWeatherData weatherData, ContentSource screenType) {
        mainWeatherConditionsLayout.setData(App.getInstance(), weatherData, screenType);
    }

    /**
     * The listener goes in before setData, so the layout has it by the time the data arrives.
     */
    public void bindConditionsWithWarnings(CurrentWeatherData weatherData, WarningsListener warningsListener, ContentSource screenType) {
        mainWeatherConditionsLayout.setWarningsListener(warningsListener);
        mainWeatherConditionsLayout.setData(App.getInstance(), weatherData, screenType);
    }

    public void bindMountainConditions(CurrentWeatherData weatherData, WarningsListener warningsListener, AltitudeListener altitudeListener, AltitudeSide altitudeSide, boolean singleMountain) {
        mainWeatherConditionsLayout.setWarningsListener(warningsListener);
        // The caller's screen type is not taken here; mountain rows always use
        // ContentSource.Mountains.
        mainWeatherConditionsLayout.setData(App.getInstance(), weatherData, ContentSource.Mountains);
        // Runs after setData, so the altitude setup is applied to a layout that already holds the
        // mountain data.
        mainWeatherConditionsLayout.setup(altitudeListener, altitudeSide, singleMountain);
    }
}
