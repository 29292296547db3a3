package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.GET;

import si.ralrorel.triglavalarm.data.model.consultantPage.ConsultantData;

/**
 * Service for Retrofit to list consultant pages
 */
public interface ConsultingService {

    /**
     * Method to call the api service and return listing of consultant pages
     * @return Retrofit service call
     */
    @GET("consultantPage")
    Call<ConsultantData> listConsultantPages();
}
