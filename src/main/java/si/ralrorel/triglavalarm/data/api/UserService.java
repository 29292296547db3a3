package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import si.ralrorel.triglavalarm.data.model.user.CreateUserInput;
import si.ralrorel.triglavalarm.data.model.user.CreateUserOutput;

/**
 * Service for Retrofit method to create new user
 */
public interface UserService {

    /**
     * Method to call the api service and create a new user
     * @return Retrofit service call
     */
    @POST("createUser")
    Call<CreateUserOutput> registerUser(@Body CreateUserInput createUserInput);
}
