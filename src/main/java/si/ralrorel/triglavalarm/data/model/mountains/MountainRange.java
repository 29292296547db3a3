/*
 * Describes one mountain range's forecast at two altitudes, a bottom and a top. Each altitude has
 * its own altitude value, daily, hourly and visual forecasts, and a current visual forecast. Daily
 * forecasts for each altitude sit in a SortedMap keyed by Integer, so iteration runs in ascending
 * key order. The object also carries an id string, a title, refresh values and a list of snow line
 * forecasts. It computes nothing itself: callers fill and read every field through the accessors.
 */
package si.ralrorel.triglavalarm.data.model.mountains;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;

import si.ralrorel.triglavalarm.data.model.dashboard.DailyForecastChild;
import si.ralrorel.triglavalarm.data.model.dashboard.HourlyForecast;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;

public class MountainRange {

    /**
     * Bottom and top fields come in matching pairs. The boxed altitudes and every collection
     * except the snow line list are null until set.
     */
    private Integer                                   bottomAltitude;
    /**
     * A SortedMap keeps its Integer keys ordered, so for keys 3, 1 and 2, iteration yields 1, 2,
     * 3. Each key maps to a list of DailyForecastChild entries.
     */
    private SortedMap<Integer, List<DailyForecastChild>> bottomDailyForecastChildMap;
    private List<HourlyForecast>                      bottomHourlyForecastList;
    private List<VisualForecast>                      bottomVisualForecastList;
    /**
     * The current forecasts are single VisualForecast objects held apart from the visual forecast
     * lists; nothing here ties them to an entry in those lists.
     */
    private VisualForecast                            currentBottomForecast;
    private VisualForecast                            currentTopForecast;
    /**
     * lastRefreshData is a Long read through getLastRefreshData, kept separately from the Date in
     * lastRefreshDate.
     */
    private Long                                      lastRefreshData;
    private Date                                      lastRefreshDate;
    private String                                    meteoId;
    private String                                    mountainRangeTitle;
    private Integer                                   topAltitude;
    private SortedMap<Integer, List<DailyForecastChild>> topDailyForecastChildMap;
    private List<HourlyForecast>                      topHourlyForecastList;
    private List<VisualForecast>                      topVisualForecastList;
    /**
     * Unlike the other collections, this starts as an empty ArrayList, so a new object returns an
     * empty list rather than null until the setter replaces it.
     */
    private List<SnowLineForecast>                    snowLineForecast        = new ArrayList<>();

    public Integer getBottomAltitude() {
        return bottomAltitude;
    }

    /**
     * Returns the stored map itself, not a copy, so changes the caller makes to it show up in this
     * object.
     */
    public SortedMap<Integer, List<DailyForecastChild>> getBottomDailyForecastChildMap() {
        return bottomDailyForecastChildMap;
    }

    /**
     * Hands out the stored list itself, as do the other collection getters.
     */
    public List<HourlyForecast> getBottomHourlyForecastList() {
        return bottomHourlyForecastList;
    }

    public List<VisualForecast> getBottomVisualForecastList() {
        return bottomVisualForecastList;
    }

    public VisualForecast getCurrentBottomForecast() {
        return currentBottomForecast;
    }

    public VisualForecast getCurrentTopForecast() {
        return currentTopForecast;
    }

    public Long getLastRefreshData() {
        return lastRefreshData;
    }

    public Date getLastRefreshDate() {
        return lastRefreshDate;
    }

    public String getMeteoId() {
        return meteoId;
    }

    public String getMountainRangeTitle() {
        return mountainRangeTitle;
    }

    public List<SnowLineForecast> getSnowLineForecast() {
        return snowLineForecast;
    }

    public Integer getTopAltitude() {
        return topAltitude;
    }

    public SortedMap<Integer, List<DailyForecastChild>> getTopDailyForecastChildMap() {
        return topDailyForecastChildMap;
    }

    public List<HourlyForecast> getTopHourlyForecastList() {
        return topHourlyForecastList;
    }

    public List<VisualForecast> getTopVisualForecastList() {
        return topVisualForecastList;
    }

    public void setBottomAltitude(Integer bottomAltitude) {
        this.bottomAltitude = bottomAltitude;
    }

    /**
     * Stores the caller's map as given, including null; no copy is made, so later edits to it show
     * up here.
     */
    public void setBottomDailyForecastChildMap(SortedMap<Integer, List<DailyForecastChild>> bottomDailyForecastChildMap) {
        this.bottomDailyForecastChildMap = bottomDailyForecastChildMap;
    }

    public void setBottomHourlyForecastList(List<HourlyForecast> bottomHourlyForecastList) {
        this.bottomHourlyForecastList = bottomHourlyForecastList;
    }

    public void setBottomVisualForecastList(List<VisualForecast> bottomVisualForecastList) {
        this.bottomVisualForecastList = bottomVisualForecastList;
    }

    public void setCurrentBottomForecast(VisualForecast currentBottomForecast) {
        this.currentBottomForecast = currentBottomForecast;
    }

    public void setCurrentTopForecast(VisualForecast currentTopForecast) {
        this.currentTopForecast = currentTopForecast;
    }

    /**
     * Sets only the Date field; lastRefreshData is left as it was.
     */
    public void setLastRefreshDate(Date lastRefreshDate) {
        this.lastRefreshDate = lastRefreshDate;
    }

    public void setMeteoId(String meteoId) {
        this.meteoId = meteoId;
    }

    public void setMountainRangeTitle(String mountainRangeTitle) {
        this.mountainRangeTitle = mountainRangeTitle;
    }

    /**
     * Passing null replaces the empty starting list, after which getSnowLineForecast returns null.
     */
    public void setSnowLineForecast(List<SnowLineForecast> snowLineForecast) {
        this.snowLineForecast = snowLineForecast;
    }

    public void setTopAltitude(Integer topAltitude) {
        this.topAltitude = topAltitude;
    }

    public void setTopDailyForecastChildMap(SortedMap<Integer, List<DailyForecastChild>> topDailyForecastChildMap) {
        this.topDailyForecastChildMap = topDailyForecastChildMap;
    }

    public void setTopHourlyForecastList(List<HourlyForecast> topHourlyForecastList) {
        this.topHourlyForecastList = topHourlyForecastList;
    }

    public void setTopVisualForecastList(List<VisualForecast> topVisualForecastList) {
        this.topVisualForecastList = topVisualForecastList;
    }
}
