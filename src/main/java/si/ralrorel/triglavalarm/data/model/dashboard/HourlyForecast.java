/*
 * Holds one hourly forecast point that can be built in two shapes. The full form carries
 * temperature, wind and warnings; the short form carries only date, weather type and an
 * alternative description. Neither constructor sets rain or snow, which come only through their
 * setters, and getPrecipitationCombined sums whichever of the two are present.
 */
package si.ralrorel.triglavalarm.data.model.dashboard;

import java.util.List;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

public class HourlyForecast
{
	private long date;
	private int weatherTypeId;
	private Float temperature;
	private CardinalDirectionEnum windDirectionEnum;
	private Integer windSpeed;
	private Float rain;
	private Float snow;
	private List<WarningDetails> warningDetailsList;
	private String altDescription;

	/**
	 * Leaves rain, snow and altDescription null; the warnings list is kept by reference.
	 */
	public HourlyForecast(long date, int weatherTypeId, Float temperature, CardinalDirectionEnum windDirectionEnum,
		Integer windSpeed, List<WarningDetails> warningDetailsList)
	{
		this.date = date;
		this.weatherTypeId = weatherTypeId;
		this.temperature = temperature;
		this.windDirectionEnum = windDirectionEnum;
		this.windSpeed = windSpeed;
		this.warningDetailsList = warningDetailsList;
	}

	/**
	 * Leaves temperature, wind direction, wind speed and warnings null, so code using this form
	 * must handle those getters returning null.
	 */
	public HourlyForecast(long date, int weatherTypeId, String altDescription)
	{
		this.date = date;
		this.weatherTypeId = weatherTypeId;
		this.altDescription = altDescription;
	}

	public String getAltDescription() { return altDescription; }

	public long getDate()
	{
		return date;
	}

	/**
	 * Starts from 0 and adds each non-null amount, so it never returns null. For example, rain 1.5
	 * with snow null gives 1.5, rain 1.5 with snow 0.5 gives 2.0, and both null gives 0.0, the
	 * same result as two recorded zeros. The float is boxed to Float on return.
	 */
	public Float getPrecipitationCombined()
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

	public void setAltDescription(String altDescription) { this.altDescription = altDescription; }

	public void setDate(long date)
	{
		this.date = date;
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
