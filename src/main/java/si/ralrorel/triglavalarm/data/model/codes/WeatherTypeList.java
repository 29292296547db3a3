/*
 * Adds the weather type list to whatever BaseOutputModel carries.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

/**
 * Response wrapper for the weather type list; the list is null until it is set.
 */
public class WeatherTypeList extends BaseOutputModel {

    private List<WeatherType> weatherTypeList;

    /**
     * Returned as it is, so check it for null before iterating.
     */
    public List<WeatherType> getWeatherTypeList() {
        return weatherTypeList;
    }
}
