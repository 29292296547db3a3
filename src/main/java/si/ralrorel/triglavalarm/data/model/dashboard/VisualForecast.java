/*
 * Holds one forecast entry for display: a date as a long, a lastRefreshedDate timestamp, weather
 * type, current, low and high temperatures, wind, rain, snow, warnings and an integer fall
 * probability. The boxed fields read as null until set, while date, weatherTypeId and
 * fallProbability read as 0. getPrecipitationCombined folds rain and snow into one number.
 */
package si.ralrorel.triglavalarm.data.model.dashboard;

import java.util.Date;
import java.util.List;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

public class VisualForecast
{
	private long date;
	/**
	 * Stored by reference as given; unlike the long date, it can be null.
	 */
	private Date lastRefreshedDate;
	private int weatherTypeId;
	private Float temperature;
	private Float lowTemperature;
	private Float highTemperature;
	private CardinalDirectionEnum windDirectionEnum;
	private Integer windSpeed;
	/**
	 * Boxed so that a missing amount stays null; getPrecipitationCombined treats null as 0.
	 */
	private Float rain;
	private Float snow;
	private List<WarningDetails> warningDetailsList;
	private int fallProbability;

	public long getDate()
	{
		return date;
	}

	public int getFallProbability() { return fallProbability; }

	public Float getHighTemperature()
	{
		return highTemperature;
	}

	public Date getLastRefreshedDate()
	{
		return lastRefreshedDate;
	}

	public Float getLowTemperature()
	{
		return lowTemperature;
	}

	/**
	 * Adds each non-null amount to 0, so a missing value counts as 0: rain 2.0 with snow null
	 * gives 2.0, and both null gives 0.0. Unlike the HourlyForecast version, the result is a
	 * primitive float and can never be null.
	 */
	public float getPrecipitationCombined()
	{
		float combinedVal = 0f;
		combinedVal = rain != null ? combinedVal + rain : combinedVal;
		combinedVal = snow != null ? combinedVal + snow : combinedVal;
		return combinedVal;
	}

	public Float getRain()
	{
		return rain;
	}

	public Float getSnow()
	{
		return snow;
	}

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

	public CardinalDirectionEnum getWindDirectionEnum()
	{
		return windDirectionEnum;
	}

	public Integer getWindSpeed()
	{
		return windSpeed;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public void setHighTemperature(Float highTemperature)
	{
		this.highTemperature = highTemperature;
	}

	public void setLastRefreshedDate(Date lastRefreshedDate)
	{
		this.lastRefreshedDate = lastRefreshedDate;
	}

	public void setLowTemperature(Float lowTemperature)
	{
		this.lowTemperature = lowTemperature;
	}

	public void setRain(Float rain)
	{
		this.rain = rain;
	}

	public void setSnow(Float snow)
	{
		this.snow = snow;
	}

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

	public void setWindDirectionEnum(CardinalDirectionEnum windDirectionEnum)
	{
		this.windDirectionEnum = windDirectionEnum;
	}

	public void setWindSpeed(Integer windSpeed)
	{
		this.windSpeed = windSpeed;
	}
}
