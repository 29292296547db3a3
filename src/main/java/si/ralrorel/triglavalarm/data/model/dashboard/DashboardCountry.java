/*
 * Holds country-level output on top of the shared base model: three free-text sections (forecast,
 * mountain and snow conditions, outlook) and a list of RegionalWeather entries. Setters store
 * values as given, so a null or empty list passes through unchanged.
 */
package si.ralrorel.triglavalarm.data.model.dashboard;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class DashboardCountry extends BaseOutputModel
{
	private String forecastText;
	private String mountainAndSnowConditions;
	private String outlook;
	private List<RegionalWeather> weatherRegionsList;

	public String getForecastText()
	{
		return forecastText;
	}

	public String getMountainAndSnowConditions()
	{
		return mountainAndSnowConditions;
	}

	public String getOutlook()
	{
		return outlook;
	}

	public List<RegionalWeather> getWeatherRegionsList()
	{
		return weatherRegionsList;
	}

	public void setForecastText(String forecastText)
	{
		this.forecastText = forecastText;
	}

	public void setMountainAndSnowConditions(String mountainAndSnowConditions)
	{
		this.mountainAndSnowConditions = mountainAndSnowConditions;
	}

	public void setOutlook(String outlook)
	{
		this.outlook = outlook;
	}

	public void setWeatherRegionsList(List<RegionalWeather> weatherRegionsList)
	{
		this.weatherRegionsList = weatherRegionsList;
	}
}
