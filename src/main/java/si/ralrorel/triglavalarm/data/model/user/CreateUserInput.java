/*
 * Input model for creating a user, carrying a device push notification id and the device type on
 * top of the shared input base. Both fields start null and change only through their setters.
 */
package si.ralrorel.triglavalarm.data.model.user;

import si.ralrorel.triglavalarm.data.enums.DeviceTypeEnum;
import si.ralrorel.triglavalarm.data.model.base.BaseInputModel;

public class CreateUserInput extends BaseInputModel {

    private String devicePushNotificationId;
    private DeviceTypeEnum deviceType;

    public CreateUserInput() {
    }

    public String getDevicePushNotificationId() {
        return devicePushNotificationId;
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public void setDevicePushNotificationId(String devicePushNotificationId) {
        this.devicePushNotificationId = devicePushNotificationId;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }
}
