/*
 * Holds a weather map result for output: one bounding box and a list of WeatherMapList groups,
 * extending BaseOutputModel.
 */
package si.ralrorel.triglavalarm.data.model.weather;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class WeatherMap extends BaseOutputModel
{
    // region field(s)

    private WeatherMapBoundingBox boundingBox;

    /**
     * Null until setWeatherMapList is called; the getter hands back this same list, so edits to it
     * change this object.
     */
    private List<WeatherMapList> weatherMapList;

    // endregion

    // region method(s)

    public WeatherMapBoundingBox getBoundingBox()
    {
        return boundingBox;
    }

    public List<WeatherMapList> getWeatherMapList()
    {
        return weatherMapList;
    }

    public void setBoundingBox(WeatherMapBoundingBox boundingBox)
    {
        this.boundingBox = boundingBox;
    }

    public void setWeatherMapList(List<WeatherMapList> weatherMapList)
    {
        this.weatherMapList = weatherMapList;
    }

    // endregion
}
