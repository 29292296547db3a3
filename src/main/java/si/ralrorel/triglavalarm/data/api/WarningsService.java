package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;

import si.ralrorel.triglavalarm.data.model.codes.WarningTypeList;
import si.ralrorel.triglavalarm.data.model.warning.WarningList;

/**
 * Service for Retrofit to list warnings and warning types
 */
public interface WarningsService {

    /**
     * Method to call the api service and return listing of warnings
     * @return Retrofit service call
     */
    @GET("warnings")
    Call<WarningList> listWarnings();

    /**
     * Method to call the api service and return listing of warning types
     * @return Retrofit service call
     */
    @GET("warningTypes")
    Call<WarningTypeList> listWarningTypes();
}
