package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;

import si.ralrorel.triglavalarm.data.model.codes.DataValidity;

/**
 * Service for validating data expiration date
 */
public interface CacheService {

    /**
     * Method to call the api service and return cache reload date
     *
     * @return Retrofit service call
     */
    @GET("dataValidity")
    Call<DataValidity> cacheReloadDate();
}
