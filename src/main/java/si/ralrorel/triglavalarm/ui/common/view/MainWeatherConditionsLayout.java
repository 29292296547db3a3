/*
 * A compound view that inflates main_weather_conditions and shows the current conditions: weather
 * icon, current, low and high temperature, wind, precipitation, up to five warning items, and a
 * button that switches between top and bottom altitude. setData is the entry point for content: it
 * re-binds the child views, loads the icon through Glide from the cached weather-type map or after
 * the data provider loads it, then fills the texts and warnings. setup has to run before the
 * altitude button works, since it sets bottomOnly, the listener and the starting side and installs
 * the click handler. setWarningsListener must come before setData, because warning click handlers
 * are attached only while warnings are bound.
 */
package si.ralrorel.triglavalarm.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.LinkedHashMap;

import app.collections.CollectionUtils;

import app.navigation.ContentSource;
import app.navigation.ImageTheme;

import callbacks.DataCallback;

import weather.CurrentWeatherData;

import app.net.Analytics;
import app.net.DateFormatter;
import app.net.WarningViews;
import app.net.WeatherIconResolver;
import app.net.WindDirectionIcons;

import warnings.WarningsListener;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.WeatherType;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

import altitude.AltitudeSide;

import listeners.AltitudeListener;

public class MainWeatherConditionsLayout extends RelativeLayout {

    /**
     * Kept from the constructor and used for inflation, Glide and building warning item views.
     */
    private final Context context;
    private ImageView weatherTypeImage;
    private TextView currentTemperatureText;
    private TextView lowTemperatureText;
    private TextView highTemperatureText;
    private TextView windSpeedText;
    private TextView precipitationText;
    private ImageView windDirectionImage;

    private LinearLayout warningsLayout;

    /**
     * Read when setData binds warnings; if it is null then, the warning items get no click
     * handler.
     */
    private WarningsListener warningsListener;

    // begin: altitude handling
    private ImageButton altitudeSwitcherButton;

    /**
     * Starts as TOP, is replaced in setup, and flips on each click of the switcher button.
     */
    private AltitudeSide altitudeSide = AltitudeSide.TOP;
    private AltitudeListener altitudeListener;
    /**
     * When true, setup disables the button and forces the side to BOTTOM.
     */
    private boolean bottomOnly;
    // end: altitude handling

    public MainWeatherConditionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    /**
     * Inflates the layout with this view as its root, so the children become direct content of
     * this RelativeLayout, then caches the child references.
     */
    private void init(AttributeSet attrs) {
        RelativeLayout.inflate(context, R.layout.main_weather_conditions, this);
        bindViews();
    }

    private void bindViews() {
        // The lookups run only if some cached reference is still null, so calls from setData cost
        // nothing after a full bind; a single null makes the next call repeat all nine lookups.
        if (weatherTypeImage == null || currentTemperatureText == null || lowTemperatureText == null || highTemperatureText == null || windSpeedText == null ||
                precipitationText == null || windDirectionImage == null || warningsLayout == null || altitudeSwitcherButton == null) {
            weatherTypeImage = findViewById(R.id.mwc_weather_type_image);
            currentTemperatureText = findViewById(R.id.mwc_current_temperature_text);
            lowTemperatureText = findViewById(R.id.mwc_low_temperature_text);
            highTemperatureText = findViewById(R.id.mwc_high_temperature_text);
            windSpeedText = findViewById(R.id.wind_speed_text);
            precipitationText = findViewById(R.id.precipitation_text);
            windDirectionImage = findViewById(R.id.wind_direction_image);
            warningsLayout = findViewById(R.id.mwc_warnings_layout);
            altitudeSwitcherButton = findViewById(R.id.mountain_altitude_switcher_button);
        }
    }

    /**
     * Uses the same three-way wind logic as the forecast rows, but with the medium arrow icon and
     * precipitation formatted with the flag true; sources other than Dashboard collapse the
     * precipitation text with GONE.
     */
    private void updateConditions(final CurrentWeatherData data, final ContentSource dataSource) {

        // When all three values are null, "-" shows whatever the dataSource, because this return
        // comes before the source check.
        if (data.getWindDirection() == null && data.getWindSpeed() == null && data.getPrecipitation() == null) {
            windDirectionImage.setVisibility(View.GONE);
            windSpeedText.setVisibility(View.GONE);
            precipitationText.setText("-");
            precipitationText.setVisibility(View.VISIBLE);
            return;
        }

        if (data.getWindDirection() == null || data.getWindSpeed() == null) {
            windSpeedText.setVisibility(View.VISIBLE);
            windSpeedText.setText(DateFormatter.formatWindSpeed(data.getWindSpeed()));
            windDirectionImage.setVisibility(View.INVISIBLE);
        } else {
            windSpeedText.setText(DateFormatter.formatWindSpeed(data.getWindSpeed()));
            windSpeedText.setVisibility(View.VISIBLE);

            // Both values are non-null here, so unboxing is safe; a speed of 0 hides the arrow
            // while keeping its space.
            if (data.getWindSpeed() > 0) {
                windDirectionImage.setVisibility(View.VISIBLE);
                windDirectionImage.setImageResource(WindDirectionIcons.getWindDirectionIconMedium(data.getWindDirection()));
            } else {
                windDirectionImage.setVisibility(View.INVISIBLE);
            }
        }

        if (dataSource == ContentSource.Dashboard) {
            precipitationText.setText(DateFormatter.formatPrecipitation(data.getPrecipitation(), true));
            precipitationText.setVisibility(View.VISIBLE);
        } else {
            precipitationText.setVisibility(GONE);
        }
    }

    /**
     * TOP always gets the top image. BOTTOM gets the bottom-only variant when bottomOnly is set
     * and the plain bottom image otherwise.
     */
    private void updateSwitcherImage() {

        int resImg;

        if (altitudeSide == AltitudeSide.TOP) {
            resImg = R.drawable.mountain_altitude_switcher_top;
        } else if (bottomOnly) {
            resImg = R.drawable.mountain_altitude_switcher_bottom_only;
        } else {
            resImg = R.drawable.mountain_altitude_switcher_bottom;
        }

        altitudeSwitcherButton.setImageResource(resImg);
    }

    private final View.OnClickListener switcherClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles between TOP and BOTTOM with no bottomOnly check; only the disabled button
            // from setup stops clicks in that mode.
            altitudeSide = altitudeSide == AltitudeSide.TOP ? AltitudeSide.BOTTOM : AltitudeSide.TOP;

            // The listener is told first, then the image is refreshed, then the new side is logged
            // by its enum name.
            if (altitudeListener != null)
                altitudeListener.onAltitudeSideChanged(altitudeSide);

            updateSwitcherImage();

            Analytics.logEvent(R.string.event_mountains_height_switcher,
                    altitudeSide.toString());
        }
    };

    /**
     * The views are already bound by the constructor, so this can run right after construction.
     * initialAltitudeSide is ignored when bottomOnly is true.
     */
    public void setup(AltitudeListener altitudeListener, AltitudeSide initialAltitudeSide, boolean bottomOnly) {

        this.bottomOnly = bottomOnly;
        this.altitudeListener = altitudeListener;
        this.altitudeSide = bottomOnly ? AltitudeSide.BOTTOM : initialAltitudeSide;

        if (bottomOnly)
            altitudeSwitcherButton.setEnabled(false);
        else
            altitudeSwitcherButton.setEnabled(true);

        updateSwitcherImage();

        altitudeSwitcherButton.setVisibility(VISIBLE);
        altitudeSwitcherButton.setOnClickListener(switcherClickListener);
    }

    /**
     * Null data returns at once and leaves the previous contents on screen.
     */
    public void setData(final App app, final CurrentWeatherData data, final ContentSource source) {

        if (data == null)
            return;

        try {
            bindViews();

            // Cached path: if the map already holds the id, the icon load is started right away.
            // Otherwise the provider is asked to load the map and the icon is set in onSuccess.
            if (app.getDataProvider().getWeatherTypeLinkedHashMap().containsKey(data.getWeatherTypeId())) {

                WeatherType weatherType = app.getDataProvider().getWeatherTypeLinkedHashMap().get(data.getWeatherTypeId());

                Glide
                        .with(context)
                        .load(WeatherIconResolver.getWeatherIconLarge("MainWeatherConditionsL", getContext(),
                                weatherType, ImageTheme.LIGHT))
                        .into(weatherTypeImage);

            } else {
                // setData does not wait for this callback, so texts and warnings are filled before
                // the icon arrives; onFailure leaves the image as it was.
                app.getDataProvider().loadWeatherTypesDataCallback(new DataCallback<LinkedHashMap<Integer, WeatherType>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<Integer, WeatherType> weatherTypeLookUpHashMap) {
                        WeatherType weatherType = weatherTypeLookUpHashMap.get(data.getWeatherTypeId());

                        Glide
                                .with(context)
                                .load(WeatherIconResolver.getWeatherIconLarge("MainWeatherConditionsL", getContext(),
                                        weatherType, ImageTheme.LIGHT))
                                .into(weatherTypeImage);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
            }

            currentTemperatureText.setText(DateFormatter.formatTemperature(data.getCurrentTemperature()));
            lowTemperatureText.setText(DateFormatter.formatTemperature(data.getLowTemperature()));
            highTemperatureText.setText(DateFormatter.formatTemperature(data.getHighTemperature()));

            updateConditions(data, source);

            // Cleared on every call so that warnings from earlier data do not pile up.
            warningsLayout.removeAllViews();

            if (!CollectionUtils.isEmpty(data.getWarnings())) {
                // i is incremented before the check, so iterations 1 to 5 run and the sixth
                // breaks; eight warnings, for example, show at most five.
                int i = 0;

                for (final WarningDetails warning : data.getWarnings()) {
                    if (++i > 5)
                        break;
                    // A null view is skipped, but it has still used up one of the five slots.
                    final RelativeLayout warningItemView = WarningViews.createWarningItemView(context, app, warningsLayout, warning);

                    if (warningItemView != null) {
                        warningsLayout.addView(warningItemView);

                        if (warningsListener != null)
                            warningItemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the full warning list, not only the items shown, with
                                    // the tapped warning read from the clicked view's tag.
                                    warningsListener.onWarningsSelected(data.getWarnings(), (WarningDetails) v.getTag(), true);
                                }
                            });
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError anywhere in binding is caught here: a GC is requested and the
            // error logged, which can leave the view only partly filled.
            System.gc();
            Log.d("MainWeatherConditionsL", "[setData] Error: " + e);
        }
    }

    public void setWarningsListener(WarningsListener warningsListener) {
        this.warningsListener = warningsListener;
    }
}
