/*
 * Gathers everything shown for one location: the identity and coordinates of a measuring point,
 * current readings, a rain radar picture URL, and several forecast collections at different
 * resolutions. These are sub-period children grouped by an integer key, hourly, timeline hourly
 * and visual forecasts, plus nearby webcam lists and warnings. Numeric readings use boxed types so
 * unset values are null, while locationId, the coordinates and weatherTypeId are primitives
 * defaulting to 0. Setters store the given references directly, so the map, lists and Date are
 * shared with the caller rather than copied.
 */
package si.ralrorel.triglavalarm.data.model.dashboard;

import java.util.Date;
import java.util.List;
import java.util.SortedMap;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;
import si.ralrorel.triglavalarm.data.enums.DashboardLocationTypeEnum;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamLocationList;

public class DashboardLocation
{
	private int locationId;
	private String measuringPointName;
	/**
	 * Plain doubles with no range check; an unset coordinate reads as 0.0 and cannot be told apart
	 * from a real zero.
	 */
	private double measuringPointLatitude;
	private double measuringPointLongitude;

	private Float currentTemperature;
	private Float highTemperature;
	private Float lowTemperature;
	private Float currentAirPressure;
	private Float currentHumidity;
	private Integer currentWindSpeed;
	private CardinalDirectionEnum currentWindDirection;
	private String urlLastRainRadarPicture;
	private Float rainInInterval;

	private DashboardLocationTypeEnum dashboardLocationTypeEnum;
	/**
	 * As a SortedMap, iteration runs in ascending key order under the map's comparator, so code
	 * walking it gets the child lists in key order regardless of the order entries were put in.
	 */
	private SortedMap<Integer, List<DailyForecastChild>> dailyForecastChildMap;
	private List<HourlyForecast> hourlyForecastList;
	/**
	 * A second hourly list kept apart from hourlyForecastList, so the two can hold different
	 * entries of the same HourlyForecast type.
	 */
	private List<HourlyForecast> timelineHourlyForecastList;
	private List<VisualForecast> visualForecastList;
	private List<WebcamLocationList> closestWebcamList;
	private List<WarningDetails> warningDetailsList;

	private int weatherTypeId;
	/**
	 * Stored by reference, so changing the Date object after setting it also changes what the
	 * getter returns.
	 */
	private Date lastRefreshedDate;

	public List<WebcamLocationList> getClosestWebcamList()
	{
		return closestWebcamList;
	}

	public Float getCurrentAirPressure()
	{
		return currentAirPressure;
	}

	public Float getCurrentTemperature()
	{
		return currentTemperature;
	}

	public CardinalDirectionEnum getCurrentWindDirection() { return currentWindDirection; }

	public Integer getCurrentWindSpeed() { return currentWindSpeed; }

	public SortedMap<Integer, List<DailyForecastChild>> getDailyForecastChildMap()
	{
		return dailyForecastChildMap;
	}

	public DashboardLocationTypeEnum getDashboardLocationTypeEnum()
	{
		return dashboardLocationTypeEnum;
	}

	public Float getHighTemperature()
	{
		return highTemperature;
	}

	public List<HourlyForecast> getHourlyForecastList()
	{
		return hourlyForecastList;
	}

	public Date getLastRefreshedDate()
	{
		return lastRefreshedDate;
	}

	public int getLocationId()
	{
		return locationId;
	}

	public Float getLowTemperature()
	{
		return lowTemperature;
	}

	public double getMeasuringPointLatitude()
	{
		return measuringPointLatitude;
	}

	public double getMeasuringPointLongitude()
	{
		return measuringPointLongitude;
	}

	public String getMeasuringPointName()
	{
		return measuringPointName;
	}

	public Float getRainInInterval()
	{
		return rainInInterval;
	}

	public List<HourlyForecast> getTimelineHourlyForecastList()
	{
		return timelineHourlyForecastList;
	}

	public String getUrlLastRainRadarPicture()
	{
		return urlLastRainRadarPicture;
	}

	public List<VisualForecast> getVisualForecastList()
	{
		return visualForecastList;
	}

	public List<WarningDetails> getWarningDetailsList()
	{
		return warningDetailsList;
	}

	public int getWeatherTypeId()
	{
		return weatherTypeId;
	}

	public void setCurrentTemperature(Float currentTemperature)
	{
		this.currentTemperature = currentTemperature;
	}

	public void setDailyForecastChildMap(SortedMap<Integer, List<DailyForecastChild>> dailyForecastChildMap)
	{
		this.dailyForecastChildMap = dailyForecastChildMap;
	}

	public void setLastRefreshedDate(Date lastRefreshedDate)
	{
		this.lastRefreshedDate = lastRefreshedDate;
	}

	public void setLocationId(int locationId)
	{
		this.locationId = locationId;
	}

	public void setWarningDetailsList(List<WarningDetails> warningDetailsList)
	{
		this.warningDetailsList = warningDetailsList;
	}

	public void setWeatherTypeId(int weatherTypeId)
	{
		this.weatherTypeId = weatherTypeId;
	}
}
