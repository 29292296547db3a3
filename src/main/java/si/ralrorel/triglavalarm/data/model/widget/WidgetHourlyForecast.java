package si.ralrorel.triglavalarm.data.model.widget;

import java.util.Date;

/**
 * One hour of a widget forecast. Values are boxed and may be null.
 */
public class WidgetHourlyForecast
{
    // region field(s)

    private Long date;

    private Integer temperature;

    private Integer weatherTypeId;

    // endregion

    // region method(s)

    public Date getDate()
    {
        // Returns a new Date on each call, or null when unset.
        return date == null ? null : new Date(date);
    }

    public Integer getTemperature()
    {
        return temperature;
    }

    public Integer getWeatherTypeId()
    {
        return weatherTypeId;
    }

    public void setDate(Long dateTimeStamp)
    {
        this.date = dateTimeStamp;
    }

    public void setTemperature(Integer temperature)
    {
        this.temperature = temperature;
    }

    public void setWeatherTypeId(Integer weatherTypeId)
    {
        this.weatherTypeId = weatherTypeId;
    }

    // endregion
}
