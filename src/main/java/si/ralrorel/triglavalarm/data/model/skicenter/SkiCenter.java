/*
 * Holds the data for one ski center: its id and title, status, snow heights, day and night opening
 * times, favorite flag, webcam ids and several forecast views. The class has a public no-argument
 * constructor and plain accessors, and it computes or checks nothing. Each getter returns exactly
 * what was stored, including the same list and map references, so a caller that changes a returned
 * collection changes this object. Some fields have a getter but no setter, so an instance built
 * with the constructor and setters reports null or 0 for them.
 */
package si.ralrorel.triglavalarm.data.model.skicenter;

import java.util.List;
import java.util.SortedMap;

import si.ralrorel.triglavalarm.data.enums.SkiCenterStatusEnum;
import si.ralrorel.triglavalarm.data.model.dashboard.DailyForecastChild;
import si.ralrorel.triglavalarm.data.model.dashboard.HourlyForecast;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;

public class SkiCenter {

    /**
     * Only a getter exists for this field, so a default-constructed instance returns null here;
     * currentVisualForecast works the same way.
     */
    private String countryCode;
    private SkiCenterStatusEnum skiCenterStatus;
    private VisualForecast currentVisualForecast;
    /**
     * Boxed so that null can mean no value was set, unlike the primitive long opening times, which
     * default to 0.
     */
    private Integer newSnowHeight;
    private Integer snowHeight;
    /**
     * Opening times are plain long values, and no unit or order between from and to is checked
     * here.
     */
    private long openingHoursFrom;
    private long openingHoursTo;
    /**
     * The night opening times have getters only, so an instance built with the constructor and
     * setters reports 0 for both.
     */
    private long openingNightHoursFrom;
    private long openingNightHoursTo;
    private int skiCenterId;
    private String skiCenterTitle;
    private boolean isFavorite;
    /**
     * A SortedMap keyed by Integer iterates in ascending key order: entries added under keys 3, 1,
     * 2 come back as 1, 2, 3.
     */
    private SortedMap<Integer, List<DailyForecastChild>> dailyForecastChildMap;
    private List<VisualForecast> dailyForecastList;
    /**
     * Kept apart from dailyForecastList although both hold VisualForecast items, and each has its
     * own setter.
     */
    private List<VisualForecast> skiCenterForecast;
    private List<HourlyForecast> hourlyForecastList;
    private List<Integer> webcams;
    /**
     * A boxed Long with no setter, so getLastRefreshData returns null on a default-constructed
     * instance.
     */
    private Long lastRefreshData;

    public SkiCenter() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public VisualForecast getCurrentVisualForecast() {
        return currentVisualForecast;
    }

    public SortedMap<Integer, List<DailyForecastChild>> getDailyForecastChildMap() {
        return dailyForecastChildMap;
    }

    public List<VisualForecast> getDailyForecastList() {
        return dailyForecastList;
    }

    public List<HourlyForecast> getHourlyForecastList() {
        return hourlyForecastList;
    }

    public Long getLastRefreshData() {
        return lastRefreshData;
    }

    public Integer getNewSnowHeight() {
        return newSnowHeight;
    }

    public long getOpeningHoursFrom() {
        return openingHoursFrom;
    }

    public long getOpeningHoursTo() {
        return openingHoursTo;
    }

    public long getOpeningNightHoursFrom() {
        return openingNightHoursFrom;
    }

    public long getOpeningNightHoursTo() {
        return openingNightHoursTo;
    }

    public List<VisualForecast> getSkiCenterForecast() {
        return skiCenterForecast;
    }

    public int getSkiCenterId() {
        return skiCenterId;
    }

    public SkiCenterStatusEnum getSkiCenterStatus() {
        return skiCenterStatus;
    }

    public String getSkiCenterTitle() {
        return skiCenterTitle;
    }

    public Integer getSnowHeight() {
        return snowHeight;
    }

    public List<Integer> getWebcams() {
        return webcams;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setDailyForecastChildMap(SortedMap<Integer, List<DailyForecastChild>> dailyForecastChildMap) {
        this.dailyForecastChildMap = dailyForecastChildMap;
    }

    public void setDailyForecastList(List<VisualForecast> dailyForecastList) {
        this.dailyForecastList = dailyForecastList;
    }

    public void setHourlyForecastList(List<HourlyForecast> hourlyForecastList) {
        this.hourlyForecastList = hourlyForecastList;
    }

    /**
     * The setter for the isFavorite getter is named setIsFavorite; the flag is false until it is
     * called.
     */
    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setNewSnowHeight(Integer newSnowHeight) {
        this.newSnowHeight = newSnowHeight;
    }

    public void setOpeningHoursFrom(long openingHoursFrom) {
        this.openingHoursFrom = openingHoursFrom;
    }

    public void setOpeningHoursTo(long openingHoursTo) {
        this.openingHoursTo = openingHoursTo;
    }

    public void setSkiCenterForecast(List<VisualForecast> forecast) {
        this.skiCenterForecast = forecast;
    }

    public void setSkiCenterId(int skiCenterId) {
        this.skiCenterId = skiCenterId;
    }

    public void setSkiCenterStatus(SkiCenterStatusEnum skiCenterStatus) {
        this.skiCenterStatus = skiCenterStatus;
    }

    public void setSkiCenterTitle(String skiCenterTitle) {
        this.skiCenterTitle = skiCenterTitle;
    }

    public void setSnowHeight(Integer snowHeight) {
        this.snowHeight = snowHeight;
    }

    public void setWebcams(List<Integer> webcams) {
        this.webcams = webcams;
    }
}
