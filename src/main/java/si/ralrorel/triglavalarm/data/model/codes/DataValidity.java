/*
 * Output model that carries one long timestamp per data category, from the cache reload time to
 * webcams, next to the header and toJson it inherits from BaseOutputModel. Seven of the sixteen
 * fields also have a getter that wraps the value in a java.util.Date: cacheReloadDate, hail,
 * hydroStationDetails, hydroStationList, moonImage, warnings and weatherMap. Every value is a
 * primitive long, so none can be null, and one never set or left out when the object is filled
 * reads as 0.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import java.util.Date;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class DataValidity extends BaseOutputModel {

    // Fields

    private long cacheReloadDate;
    private long currentWeather;
    private long hail;
    private long hourlyForecast;
    private long hydroStationDetails;
    private long hydroStationList;
    private long modelForecast;
    private long moonImage;
    private long mountainRangesForecast;
    private long skiCenterForecast;
    private long skiPhone;
    private long slovenia3dayForecast;
    private long sloveniaForecast;
    private long warnings;
    private long weatherMap;
    private long webcams;

    // Data validity methods

    public long getCacheReloadDate() {
        return cacheReloadDate;
    }

    /**
     * No null check is needed, since the field is primitive; 0 gives the epoch itself, 1 January
     * 1970 00:00 UTC, and for example 86400000 gives one day after it.
     */
    public Date getCacheReloadDateDate() {
        return new Date(cacheReloadDate);
    }

    /**
     * Has no Date counterpart in this class; callers that need a Date must wrap this value
     * themselves.
     */
    public long getCurrentWeather() {
        return currentWeather;
    }

    public long getHail() {
        return hail;
    }

    /**
     * Same millisecond-to-Date conversion as getCacheReloadDateDate, with a fresh Date object on
     * every call.
     */
    public Date getHailDate() {
        return new Date(hail);
    }

    public long getHourlyForecast() {
        return hourlyForecast;
    }

    public long getHydroStationDetails() {
        return hydroStationDetails;
    }

    /**
     * Converts hydroStationDetails the same way; an unset field yields the epoch, not null.
     */
    public Date getHydroStationDetailsDate() {
        return new Date(hydroStationDetails);
    }

    public long getHydroStationList() {
        return hydroStationList;
    }

    /**
     * Converts hydroStationList the same way; it is not tied to the HydroStationList model and
     * only wraps this long.
     */
    public Date getHydroStationListDate() {
        return new Date(hydroStationList);
    }

    public long getModelForecast() {
        return modelForecast;
    }

    public long getMoonImage() {
        return moonImage;
    }

    /**
     * Converts moonImage the same way, building a new Date on each call.
     */
    public Date getMoonImageDate() {
        return new Date(moonImage);
    }

    public long getMountainRangesForecast() {
        return mountainRangesForecast;
    }

    public long getSkiCenterForecast() {
        return skiCenterForecast;
    }

    public long getSkiPhone() {
        return skiPhone;
    }

    public long getSlovenia3dayForecast() {
        return slovenia3dayForecast;
    }

    public long getSloveniaForecast() {
        return sloveniaForecast;
    }

    public long getWarnings() {
        return warnings;
    }

    /**
     * Converts warnings the same way; negative values give dates before 1970.
     */
    public Date getWarningsDate() {
        return new Date(warnings);
    }

    public long getWeatherMap() {
        return weatherMap;
    }

    /**
     * Converts weatherMap the same way, the last of the seven Date getters.
     */
    public Date getWeatherMapDate() {
        return new Date(weatherMap);
    }

    public long getWebcams() {
        return webcams;
    }

    /**
     * Setters assign as given, with no range check; any long, negative ones included, is stored as
     * is.
     */
    public void setCacheReloadDate(long cacheReloadDate) {
        this.cacheReloadDate = cacheReloadDate;
    }

    public void setCurrentWeather(long currentWeather) {
        this.currentWeather = currentWeather;
    }

    public void setHail(long hail) {
        this.hail = hail;
    }

    public void setHourlyForecast(long hourlyForecast) {
        this.hourlyForecast = hourlyForecast;
    }

    public void setHydroStationDetails(long hydroStationDetails) {
        this.hydroStationDetails = hydroStationDetails;
    }

    public void setHydroStationList(long hydroStationList) {
        this.hydroStationList = hydroStationList;
    }

    public void setModelForecast(long modelForecast) {
        this.modelForecast = modelForecast;
    }

    public void setMoonImage(long moonImage) {
        this.moonImage = moonImage;
    }

    public void setMountainRangesForecast(long mountainRangesForecast) {
        this.mountainRangesForecast = mountainRangesForecast;
    }

    public void setSkiCenterForecast(long skiCenterForecast) {
        this.skiCenterForecast = skiCenterForecast;
    }

    public void setSkiPhone(long skiPhone) {
        this.skiPhone = skiPhone;
    }

    public void setSlovenia3dayForecast(long slovenia3dayForecast) {
        this.slovenia3dayForecast = slovenia3dayForecast;
    }

    public void setSloveniaForecast(long sloveniaForecast) {
        this.sloveniaForecast = sloveniaForecast;
    }

    public void setWarnings(long warnings) {
        this.warnings = warnings;
    }

    public void setWeatherMap(long weatherMap) {
        this.weatherMap = weatherMap;
    }

    public void setWebcams(long webcams) {
        this.webcams = webcams;
    }
}
