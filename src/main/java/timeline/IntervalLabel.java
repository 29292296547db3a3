/*
 * Immutable pair of a label text and a weather model, both fixed at construction; the constructor
 * checks neither, so either one may be null.
 */
package timeline;

import si.ralrorel.triglavalarm.data.model.weather.WeatherModelEnum;

/**
 * The label of one interval on the radar playback bar and the weather model of its frame.
 */
public class IntervalLabel {

    private final String label;
    private final WeatherModelEnum weatherModel;

    public IntervalLabel(String label, WeatherModelEnum weatherModel) {
        this.label = label;
        this.weatherModel = weatherModel;
    }

    public String getLabel() {
        return label;
    }

    public WeatherModelEnum getWeatherModel() {
        return weatherModel;
    }
}
