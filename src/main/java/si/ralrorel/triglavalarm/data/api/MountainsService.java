package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;

import si.ralrorel.triglavalarm.data.model.mountains.MountainRangeList;

/**
 * Service for Retrofit to list mountain ranges
 */
public interface MountainsService {

    /**
     * Method to call the api service and return listing of mountains
     * @return Retrofit service call
     */
    @GET("mountainRanges")
    Call<MountainRangeList> listMountains();
}
