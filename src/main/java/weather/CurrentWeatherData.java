/*
 * Immutable snapshot of current conditions, built once by one of two constructors and then only
 * read through getters. The boxed fields (the temperatures, wind speed and precipitation) can be
 * null when a value is missing, while weatherTypeId is a primitive and always has a value. The
 * warnings list and the Date are stored as given, so callers share them with this object.
 */
package weather;

import java.util.Date;
import java.util.List;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

/**
 * The current conditions shown at the top of a forecast: temperatures, weather type, wind,
 * precipitation and the warnings in force.
 */
public class CurrentWeatherData {
    /**
     * Boxed so that a missing reading can be null; NetRulesTest shows that formatTemperature
     * prints "-" for null.
     */
    private final Float currentTemperature;
    private final Float lowTemperature;
    private final Float highTemperature;
    /**
     * A primitive int, unlike the other numbers here, so it has no null case; a missing type has
     * to be encoded as some int value by the caller.
     */
    private final int weatherTypeId;
    /**
     * Nullable like the temperatures; formatWindSpeed(null) also gives "-".
     */
    private final Integer windSpeed;
    /**
     * Always null when the shorter constructor is used.
     */
    private final Float precipitation;
    private final CardinalDirectionEnum windDirection;
    private final List<WarningDetails> warnings;
    private final Date lastRefreshedDate;

    public CurrentWeatherData(Float currentTemperature, Float lowTemperature, Float highTemperature, int weatherTypeId,
                              Integer windSpeed, CardinalDirectionEnum windDirection, List<WarningDetails> warnings,
                              Date lastRefreshedDate) {
        // Delegates to the full constructor with null in the precipitation slot, which sits
        // between windSpeed and windDirection in that constructor's parameter order.
        this(currentTemperature, lowTemperature, highTemperature, weatherTypeId, windSpeed, null, windDirection,
                warnings, lastRefreshedDate);
    }

    public CurrentWeatherData(Float currentTemperature, Float lowTemperature, Float highTemperature, int weatherTypeId,
                              Integer windSpeed, Float precipitation, CardinalDirectionEnum windDirection,
                              List<WarningDetails> warnings, Date lastRefreshedDate) {
        // No argument is checked or copied; a null warnings list stays null for getWarnings.
        this.currentTemperature = currentTemperature;
        this.lowTemperature = lowTemperature;
        this.highTemperature = highTemperature;
        this.weatherTypeId = weatherTypeId;
        this.windSpeed = windSpeed;
        this.precipitation = precipitation;
        this.windDirection = windDirection;
        this.warnings = warnings;
        this.lastRefreshedDate = lastRefreshedDate;
    }

    public Float getCurrentTemperature() {
        return currentTemperature;
    }

    public Float getLowTemperature() {
        return lowTemperature;
    }

    public Float getHighTemperature() {
        return highTemperature;
    }

    public int getWeatherTypeId() {
        return weatherTypeId;
    }

    public Integer getWindSpeed() {
        return windSpeed;
    }

    public Float getPrecipitation() {
        return precipitation;
    }

    public CardinalDirectionEnum getWindDirection() {
        return windDirection;
    }

    public List<WarningDetails> getWarnings() {
        return warnings;
    }

    public Date getLastRefreshedDate() {
        return lastRefreshedDate;
    }
}
