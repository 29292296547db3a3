package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;

import si.ralrorel.triglavalarm.data.model.webcams.SkiCenterWebcamList;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamList;

/**
 * Service for Retrofit to list webcams and ski center webcams
 */
public interface WebcamsService {

    /**
     * Method to call the api service and return listing of webcams
     * @return Retrofit service call
     */
    @GET("webcams")
    Call<WebcamList> listWebcams();

    /**
     * Method to call the api service and return listing of ski center webcams
     * @return Retrofit service call
     */
    @GET("skiCenterWebcams")
    Call<SkiCenterWebcamList> listSkiCenterWebcams();

}
