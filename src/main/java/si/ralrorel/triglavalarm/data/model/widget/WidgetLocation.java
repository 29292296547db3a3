/*
 * Holds the weather a widget shows for one location: ID and name, current, high and low
 * temperatures, maximum warning intensity, weather type ID, and lists of daily and hourly
 * forecasts. Every value is a boxed type or reference, so an unset field reads as null rather than
 * zero, and callers must check before unboxing. Getters return the stored references, including
 * both forecast lists.
 */
package si.ralrorel.triglavalarm.data.model.widget;

import java.util.List;

public class WidgetLocation
{
    // region field(s)

    private Integer currentTemperature;

    private Integer highTemperature;

    private Integer locationId;

    private String locationName;

    private Integer lowTemperature;

    /**
     * Boxed Integer, so null means no intensity has been set, which differs from 0.
     */
    private Integer maxWarningIntensity;

    private Integer weatherTypeId;

    /**
     * Null until setWidgetDailyForecastList runs; each entry carries its own date, high and low
     * temperatures and weather type ID.
     */
    private List<WidgetDailyForecast> widgetDailyForecastList;

    /**
     * Null until set; each entry holds an hourly temperature and weather type ID with a timestamp
     * kept as milliseconds.
     */
    private List<WidgetHourlyForecast> widgetHourlyForecastList;

    // endregion

    // region method(s)

    public Integer getCurrentTemperature()
    {
        // May be null; unboxing it into an int throws NullPointerException.
        return currentTemperature;
    }

    public Integer getHighTemperature()
    {
        return highTemperature;
    }

    public Integer getLocationId()
    {
        return locationId;
    }

    public String getLocationName()
    {
        return locationName;
    }

    public Integer getLowTemperature()
    {
        return lowTemperature;
    }

    public Integer getMaxWarningIntensity()
    {
        return maxWarningIntensity;
    }

    public Integer getWeatherTypeId()
    {
        return weatherTypeId;
    }

    public List<WidgetDailyForecast> getWidgetDailyForecastList()
    {
        return widgetDailyForecastList;
    }

    public List<WidgetHourlyForecast> getWidgetHourlyForecastList()
    {
        return widgetHourlyForecastList;
    }

    public void setCurrentTemperature(Integer currentTemperature)
    {
        this.currentTemperature = currentTemperature;
    }

    public void setHighTemperature(Integer highTemperature)
    {
        this.highTemperature = highTemperature;
    }

    public void setLocationId(Integer locationId)
    {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName)
    {
        this.locationName = locationName;
    }

    public void setLowTemperature(Integer lowTemperature)
    {
        this.lowTemperature = lowTemperature;
    }

    public void setMaxWarningIntensity(Integer maxWarningIntensity)
    {
        this.maxWarningIntensity = maxWarningIntensity;
    }

    public void setWeatherTypeId(Integer weatherTypeId)
    {
        this.weatherTypeId = weatherTypeId;
    }

    public void setWidgetDailyForecastList(List<WidgetDailyForecast> widgetDailyForecastList)
    {
        this.widgetDailyForecastList = widgetDailyForecastList;
    }

    public void setWidgetHourlyForecastList(List<WidgetHourlyForecast> widgetHourlyForecastList)
    {
        this.widgetHourlyForecastList = widgetHourlyForecastList;
    }

    // endregion
}
