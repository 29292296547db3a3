/*
 * Holds one day's forecast values: a date as a long, current, low and high temperatures, wind
 * direction and speed, a weather type id and a list of warnings. The boxed Float and Integer
 * fields start as null, so a missing reading stays distinguishable from zero. The date and
 * weatherTypeId fields are primitives that read as 0 when never set.
 */
package si.ralrorel.triglavalarm.data.model.dashboard;

import java.util.List;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

public class DailyForecast
{
	private long date;
	private Float temperature;
	private Float lowTemperature;
	private Float highTemperature;
	private CardinalDirectionEnum windDirectionEnum;
	private Integer windSpeed;
	/**
	 * The setter stores the caller's list itself, so later changes to that list show through the
	 * getter; null is stored as given.
	 */
	private List<WarningDetails> warningDetailsList;
	private int weatherTypeId;

	public long getDate()
	{
		return date;
	}

	public Float getHighTemperature()
	{
		return highTemperature;
	}

	public Float getLowTemperature()
	{
		return lowTemperature;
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

	public void setLowTemperature(Float lowTemperature)
	{
		this.lowTemperature = lowTemperature;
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
