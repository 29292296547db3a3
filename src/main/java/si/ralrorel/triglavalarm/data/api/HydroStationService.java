package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.model.codes.HydroStationList;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetailsList;
import si.ralrorel.triglavalarm.data.model.hydro.SwimmingHydroStationList;

/**
 * Service for Retrofit to list hydro stations and swimming hydro stations
 */
public interface HydroStationService {

    /**
     * Method to call the api service and return listing of hydro stations
     * @return Retrofit service call
     */
    @GET("hydroStations")
    Call<HydroStationList> listHydroStations();

    /**
     * Method to call the api service and return listing of hydro stations details
     * @return Retrofit service call
     */
    @GET("hydroStationDetails")
    Call<HydroStationDetailsList> listHydroStationsDetails(@Query("userId") String userId, @Query("locationId") Integer locationId, @Query("purpose") PurposeEnum purpose);

    /**
     * Method to call the api service and return listing of swimming hydro stations
     * @return Retrofit service call
     */
    @GET("swimmingHydroStations")
    Call<SwimmingHydroStationList> listSwimmingHydroStations();

}
