/*
 * Groups weather map items under one radar picture type. The item list is created lazily by add,
 * so a new instance returns null from getWeatherMapItemList until add or the setter runs.
 */
package si.ralrorel.triglavalarm.data.model.weather;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavalarm.data.enums.RadarPictureTypeEnum;

public class WeatherMapList
{
    // region field(s)

    private List<WeatherMapItem> weatherMapItemList;

    private RadarPictureTypeEnum radarPictureTypeEnum;

    // endregion

    // region method(s)

    public boolean add(WeatherMapItem weatherMapItem)
    {
        // Creating the list on first add lets both constructors leave it unset; add then returns
        // ArrayList.add's result, which is true.
        if(weatherMapItemList == null)
        {
            weatherMapItemList = new ArrayList<>();
        }

        return weatherMapItemList.add(weatherMapItem);
    }

    public WeatherMapList() {
    }

    public RadarPictureTypeEnum getRadarPictureTypeEnum()
    {
        return radarPictureTypeEnum;
    }

    public List<WeatherMapItem> getWeatherMapItemList()
    {
        return weatherMapItemList;
    }

    public void setRadarPictureTypeEnum(RadarPictureTypeEnum radarPictureTypeEnum)
    {
        this.radarPictureTypeEnum = radarPictureTypeEnum;
    }

    public void setWeatherMapItemList(List<WeatherMapItem> weatherMapItemList)
    {
        this.weatherMapItemList = weatherMapItemList;
    }

    public WeatherMapList(RadarPictureTypeEnum radarPictureTypeEnum)
    {
        this.radarPictureTypeEnum = radarPictureTypeEnum;
    }

    // endregion
}
