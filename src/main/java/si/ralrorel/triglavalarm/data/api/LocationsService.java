package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;

import si.ralrorel.triglavalarm.data.model.codes.LocationList;
import si.ralrorel.triglavalarm.data.model.codes.RegionList;

/**
 * Service for Retrofit to list locations and regions
 */
public interface LocationsService {

    /**
     * Method to call the api service and return listing of locations
     * @return Retrofit service call
     */
    @GET("locations")
    Call<LocationList> listLocations();

    /**
     * Method to call the api service and return listing of regions
     * @return Retrofit service call
     */
    @GET("regions")
    Call<RegionList> listRegions();
}
