/*
 * Holds one sub-period forecast entry with the same date, temperature, wind, warning and weather
 * type values as the daily record, plus a hoursFromTo label and a rain amount. Unlike
 * DailyForecast it has a single temperature rather than a low and high pair, and its direction
 * field is named windDirection. The boxed fields read as null until set, while date and
 * weatherTypeId read as 0.
 */
package si.ralrorel.triglavalarm.data.model.dashboard;

import java.util.List;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

public class DailyForecastChild
{
	private long date;
	private Float temperature;
	private CardinalDirectionEnum windDirection;
	private Integer windSpeed;
	private List<WarningDetails> warningDetailsList;
	/**
	 * Plain text; the class neither parses nor checks the hours it describes.
	 */
	private String hoursFromTo;
	private int weatherTypeId;
	private Float rain;

	public long getDate()
	{
		return date;
	}

	public String getHoursFromTo()
	{
		return hoursFromTo;
	}

	public Float getRain() { return rain; }

	public Float getTemperature()
	{
		return temperature;
	}

	public List<WarningDetails> getWarningDetailsList()
	{
		return warningDetailsList;
	}

	public int getWeatherTypeId()
	{
		return weatherTypeId;
	}

	public CardinalDirectionEnum getWindDirection()
	{
		return windDirection;
	}

	public Integer getWindSpeed()
	{
		return windSpeed;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public void setHoursFromTo(String hoursFromTo)
	{
		this.hoursFromTo = hoursFromTo;
	}

	public void setRain(Float rain) {	this.rain = rain; }

	public void setTemperature(Float temperature)
	{
		this.temperature = temperature;
	}

	public void setWarningDetailsList(List<WarningDetails> warningDetailsList)
	{
		this.warningDetailsList = warningDetailsList;
	}

	public void setWeatherTypeId(int weatherTypeId)
	{
		this.weatherTypeId = weatherTypeId;
	}

	public void setWindDirection(CardinalDirectionEnum windDirection)
	{
		this.windDirection = windDirection;
	}

	public void setWindSpeed(Integer windSpeed)
	{
		this.windSpeed = windSpeed;
	}
}
