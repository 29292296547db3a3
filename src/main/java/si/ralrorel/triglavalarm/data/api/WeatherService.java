package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;

import si.ralrorel.triglavalarm.data.model.codes.WeatherTypeList;
import si.ralrorel.triglavalarm.data.model.weather.WeatherMap;

/**
 * Service for Retrofit to list weather types and weather maps
 */
public interface WeatherService {

    /**
     * Method to call the api service and return listing of weather types
     * @return Retrofit service call
     */
    @GET("weatherTypes")
    Call<WeatherTypeList> listWeatherTypes();

    /**
     * Method to call the api service and return listing of weather maps
     * @return Retrofit service call
     */
    @GET("weatherMaps")
    Call<WeatherMap> listWeatherMaps();

}
