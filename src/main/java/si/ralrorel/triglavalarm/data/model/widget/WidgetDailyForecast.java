package si.ralrorel.triglavalarm.data.model.widget;

import java.util.Date;

/**
 * One day of a widget forecast. Temperatures and ids are boxed and may be null.
 */
public class WidgetDailyForecast
{
    // region field(s)

    private Long date;

    private Integer highTemperature;

    private Integer lowTemperature;

    private Integer maxWarningIntensity;

    private Integer weatherTypeId;

    // endregion

    // region method(s)

    public Date getDate()
    {
        // Returns a new Date on each call, so changing the result does not change this object, or
        // null when unset.
        return date == null ? null : new Date(date);
    }

    public Integer getHighTemperature()
    {
        return highTemperature;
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

    public void setDate(Long date)
    {
        this.date = date;
    }

    public void setHighTemperature(Integer highTemperature)
    {
        this.highTemperature = highTemperature;
    }

    public void setLowTemperature(Integer lowTemperature)
    {
        this.lowTemperature = lowTemperature;
    }

    public void setWeatherTypeId(Integer weatherTypeId)
    {
        this.weatherTypeId = weatherTypeId;
    }

    // endregion
}
