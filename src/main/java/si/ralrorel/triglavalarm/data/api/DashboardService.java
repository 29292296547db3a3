package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

import si.ralrorel.triglavalarm.data.model.dashboard.DashboardCountry;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocationList;

/**
 * Service for Retrofit to list dashboard for country and user favorites
 */
public interface DashboardService {

    /**
     * Method to call the api service and return listing of dashboard for user favorites
     * @return Retrofit service call
     */
    @GET("dashboardLocations")
    Call<DashboardLocationList> listLocationsForecast(@Query("userId") String userId, @Query("currentLocationId") Integer currentLocationId, @Query("currentLocationEnabled") boolean currentLocationEnabled);

    /**
     * Method to call the api service and return listing of dashboard for country
     * @return Retrofit service call
     */
    @GET("dashboardCountry")
    Call<DashboardCountry> listCountryForecast();
}
