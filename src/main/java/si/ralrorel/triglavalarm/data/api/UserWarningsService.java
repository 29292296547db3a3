package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;
import si.ralrorel.triglavalarm.data.model.user.SetUserNotificationIntervalInput;
import si.ralrorel.triglavalarm.data.model.user.SetUserNotificationIntervalOutput;
import si.ralrorel.triglavalarm.data.model.user.UserNotificationIntervalOutput;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSettingInput;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSettingOutput;

/**
 * Service for Retrofit methods working with user warnings
 */
public interface UserWarningsService {

    /**
     * Method to call the api service and return listing of user warnings
     * @return Retrofit service call
     */
    @GET("userWarnings")
    Call<UserWarningSettingOutput> listUserWarningSettingOutput(@Query("userId") String accessToken);

    /**
     * Method to call the api service to add user warnings
     * @return Retrofit service call
     */
    @POST("userWarnings")
    Call<BaseOutputModel> addUserWarningSettingInput(@Body UserWarningSettingInput userWarningSettingInput);

    /**
     * Method to call the api service to get user notification interval
     * @return Retrofit service call
     */
    @GET("notificationInterval")
    Call<UserNotificationIntervalOutput> getUserNotificationInterval(@Query("userId") String accessToken);

    /**
     * Method to call the api service to set user notification interval
     * @return Retrofit service call
     */
    @POST("notificationInterval/setInterval")
    Call<SetUserNotificationIntervalOutput> setUserNotificationInterval(@Body SetUserNotificationIntervalInput setUserNotificationIntervalInput);

}
