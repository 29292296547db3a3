/*
 * Holds one region's summary: a list of VisualForecast entries, low and high temperatures, a fall
 * probability, warnings, a region id and a weather type id. All numeric fields are primitives, so
 * a value never set reads as 0 rather than null, and a real 0 degrees cannot be told apart from a
 * missing reading.
 */
package si.ralrorel.triglavalarm.data.model.dashboard;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

public class RegionalWeather
{
	private List<VisualForecast> forecasts;
	private float highTemperature;
	private float lowTemperature;
	/**
	 * A float here, whereas VisualForecast keeps its fall probability as an int; no range is
	 * enforced.
	 */
	private float fallProbability;
	private List<WarningDetails> warningDetailsList;
	private int regionId;
	private int weatherTypeId;

	public float getFallProbability() { return fallProbability; }

	public List<VisualForecast> getForecasts() { return forecasts; }

	public float getHighTemperature() { return highTemperature; }

	public float getLowTemperature() { return lowTemperature; }

	public int getRegionId() { return regionId; }

	public List<WarningDetails> getWarningDetailsList() { return warningDetailsList; }

	public int getWeatherTypeId() { return weatherTypeId; }

	public void setFallProbability(float fallProbability)
	{
		this.fallProbability = fallProbability;
	}

	public void setForecasts(List<VisualForecast> forecasts) { this.forecasts = forecasts; }

	public void setHighTemperature(float highTemperature)
	{
		this.highTemperature = highTemperature;
	}

	public void setLowTemperature(float lowTemperature)
	{
		this.lowTemperature = lowTemperature;
	}

	public void setRegionId(int id)
	{
		this.regionId = id;
	}

	public void setWarningDetailsList(List<WarningDetails> warningDetailsList) { this.warningDetailsList = warningDetailsList; }

	public void setWeatherTypeId(int weatherTypeId) { this.weatherTypeId = weatherTypeId; }
}
