/*
 * Read-only holder for one frame of a weather map sequence; with no setters or constructor, its
 * fields stay at null, 0 and null unless they are filled when the object is built.
 */
package si.ralrorel.triglavalarm.data.model.weather;

/**
 * One frame of a weather map: the image url relative to the server api url, the time it shows
 * (epoch milliseconds) and whether it is an analysis or a forecast.
 */
public class WeatherMapItem {
    private String url;
    private long date;
    private WeatherModelEnum weatherModelEnum;

    public String getUrl() {
        return url;
    }

    public long getDate() {
        return date;
    }

    public WeatherModelEnum getWeatherModelEnum() {
        return weatherModelEnum;
    }
}
