package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;

/**
 * Service for Retrofit to list ski centers
 */
public interface SkiCenterService {

    /**
     * Method to call the api service and return listing of ski centers
     * @return Retrofit service call
     */
    @GET("skiCenters")
    Call<SkiCenterList> listSkiCenters(@Query("userId") String userId, @Query("locationId") Integer locationId, @Query("purpose") PurposeEnum purpose);
}
