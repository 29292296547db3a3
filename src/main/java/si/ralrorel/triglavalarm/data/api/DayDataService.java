package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;

import si.ralrorel.triglavalarm.data.model.dayData.DayData;

/**
 * Service for Retrofit get day status
 */
public interface DayDataService {

    /**
     * Method to call the api service and return if it is day or night
     *
     * @return Retrofit service call
     */
    @GET("dayData")
    Call<DayData> dayData();
}
