/*
 * Fills one cell per hourly forecast with a weather icon, time, temperature, wind and
 * precipitation. setForecasts copies the list and the display mode, then redraws everything.
 * onBindViewHolder decides what goes in the time and temperature slots, and
 * bindWindAndPrecipitation then handles wind and precipitation. Because RecyclerView reuses
 * holders, each branch of bindWindAndPrecipitation sets the visibility of the wind arrow, the
 * speed text and the precipitation text.
 */
package si.ralrorel.triglavalarm.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ForecastDisplayMode;
import app.navigation.ImageTheme;

import app.net.DateFormatter;
import app.net.WeatherIconResolver;
import app.net.WindDirectionIcons;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.dashboard.HourlyForecast;

public class HourlyForecastRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<HourlyForecast> forecasts = new ArrayList<>();
    /**
     * Read on each bind; only DASHBOARD shows precipitation amounts.
     */
    private ForecastDisplayMode displayMode;

    public HourlyForecastRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty. The input is copied into the held list, so later
     * changes to it show only after the next call.
     */
    public void setForecasts(List<HourlyForecast> forecasts, ForecastDisplayMode displayMode) {
        this.displayMode = displayMode;
        if (this.forecasts == null) {
            this.forecasts = new ArrayList<>();
        }
        this.forecasts.clear();
        if (forecasts != null) {
            this.forecasts.addAll(forecasts);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return forecasts != null ? forecasts.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RelativeLayout item = (RelativeLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hourly_forecast_recycler_item, parent, false);
        return new HourlyForecastViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (forecasts == null) {
            return;
        }
        HourlyForecast f = forecasts.get(position);
        // The description counts only when it is non-null and non-empty. This flag also decides
        // whether a row with no wind or precipitation data hides its speed text.
        boolean hasAltDescription = f.getAltDescription() != null && !f.getAltDescription().isEmpty();
        HourlyForecastViewHolder holder = (HourlyForecastViewHolder) viewHolder;
        holder.weatherTypeImageView.setImageResource(WeatherIconResolver.getWeatherIconSmall("HourlyForecastRecyclerVA", context, f.getWeatherTypeId(), ImageTheme.LIGHT));
        if (hasAltDescription) {
            // With no temperature, the description fills the temperature slot and the time label
            // shows the date in the weekday-and-time pattern. With a temperature, the description
            // replaces the time label instead.
            if (f.getTemperature() == null) {
                holder.hourTextView.setText(DateFormatter.formatTimestamp(f.getDate(), "EEE HH:mm"));
                holder.temperatureTextView.setText(f.getAltDescription());
            } else {
                holder.hourTextView.setText(f.getAltDescription());
                holder.temperatureTextView.setText(DateFormatter.formatTemperature(f.getTemperature()));
            }
        } else {
            // In the common case the hour and temperature go in their usual slots, and the
            // temperature is formatted even if it is null.
            holder.hourTextView.setText(DateFormatter.formatHour(f.getDate()));
            holder.temperatureTextView.setText(DateFormatter.formatTemperature(f.getTemperature()));
        }

        bindWindAndPrecipitation(f, hasAltDescription, holder);
    }

    private void bindWindAndPrecipitation(HourlyForecast item, boolean hasAltDescription, HourlyForecastViewHolder h) {
        Integer windSpeed = item.getWindSpeed();
        // All four values null means the hour has no wind or precipitation data, so the arrow and
        // the precipitation text are hidden.
        if (item.getWindDirectionEnum() == null && windSpeed == null && item.getRain() == null && item.getSnow() == null) {
            h.windDirectionImageView.setVisibility(View.GONE);
            h.precipitationTextView.setVisibility(View.GONE);
            // Rows with a description drop the speed text; other rows show a dash at full opacity
            // as a placeholder.
            if (hasAltDescription) {
                h.windSpeedTextView.setVisibility(View.GONE);
            } else {
                h.windSpeedTextView.setText("-");
                h.windSpeedTextView.setVisibility(View.VISIBLE);
                h.windSpeedTextView.setAlpha(1);
                h.windSpeedTextView.setVisibility(View.VISIBLE);
            }

        } else {
            // Speed text starts at 80% opacity here; only a missing speed, handled below, sets it
            // back to full.
            h.windSpeedTextView.setAlpha(.8f);
            if (item.getWindDirectionEnum() != null && windSpeed != null) {
                // The arrow needs a positive speed, so a speed of 0 with a direction shows the
                // speed text but no arrow.
                if (windSpeed > 0) {
                    h.windDirectionImageView.setVisibility(View.VISIBLE);
                    h.windDirectionImageView.setImageResource(WindDirectionIcons.getWindDirectionIconMedium(item.getWindDirectionEnum()));
                } else {
                    h.windDirectionImageView.setVisibility(View.GONE);
                }

                h.windSpeedTextView.setText(DateFormatter.formatWindSpeed(windSpeed));
                h.windSpeedTextView.setVisibility(View.VISIBLE);
            } else {
                // Reached when direction or speed is missing but other data exists, for example
                // rain with no speed. The speed is formatted even when it is null.
                h.windSpeedTextView.setText(DateFormatter.formatWindSpeed(windSpeed));
                h.windSpeedTextView.setVisibility(View.VISIBLE);
                h.windDirectionImageView.setVisibility(View.GONE);
                if (windSpeed == null) {
                    h.windSpeedTextView.setAlpha(1);
                } else {
                    h.windSpeedTextView.setAlpha(.8f);
                }
            }

            if (displayMode == ForecastDisplayMode.DASHBOARD) {
                Float combined = item.getPrecipitationCombined();
                // Null and zero both hide the text, so hours without precipitation show none.
                if (combined != null && combined != 0) {
                    h.precipitationTextView.setText(DateFormatter.formatPrecipitation(combined, false));
                    h.precipitationTextView.setVisibility(View.VISIBLE);
                } else {
                    h.precipitationTextView.setVisibility(View.GONE);
                }
            } else {
                // INVISIBLE keeps the view's space in the cell, unlike GONE.
                h.precipitationTextView.setVisibility(View.INVISIBLE);
            }

        }
    }

    static class HourlyForecastViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hourly_forecast_hour_text)
        TextView hourTextView;
        @BindView(R.id.hourly_forecast_weather_type_image)
        ImageView weatherTypeImageView;
        @BindView(R.id.precipitation_text)
        TextView precipitationTextView;
        @BindView(R.id.hourly_forecast_temperature_text)
        TextView temperatureTextView;
        @BindView(R.id.wind_direction_image)
        ImageView windDirectionImageView;
        @BindView(R.id.wind_speed_text)
        TextView windSpeedTextView;

        HourlyForecastViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
