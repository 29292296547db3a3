package si.ralrorel.triglavalarm.data.api;

import retrofit2.Call;

import si.ralrorel.triglavalarm.data.enums.DeviceTypeEnum;
import si.ralrorel.triglavalarm.data.model.base.InputHeader;
import si.ralrorel.triglavalarm.data.model.user.CreateUserInput;
import si.ralrorel.triglavalarm.data.model.user.CreateUserOutput;

/**
 * Utility class for Retrofit methods for the user service
 */
public class UserServiceUtils {

    /**
     * Method to call the api service and create a new user
     * @return Retrofit service call
     */
    public static Call<CreateUserOutput> registerUser(UserService userService, String deviceToken, String accessToken) {
        // Create a server call to register the user
        if (deviceToken == null) deviceToken = "";
        // Null tokens become empty strings, so the request always carries both the access token
        // and the push id and never a null field.
        if (accessToken == null) accessToken = "";
        CreateUserInput createUserInput = new CreateUserInput();
        createUserInput.setInputHeader(new InputHeader(accessToken));
        // Only ANDROID is sent from here, whatever the device token holds.
        createUserInput.setDeviceType(DeviceTypeEnum.ANDROID);
        createUserInput.setDevicePushNotificationId(deviceToken);
        return userService.registerUser(createUserInput);
    }
}
