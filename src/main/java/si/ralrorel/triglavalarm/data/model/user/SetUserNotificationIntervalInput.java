/*
 * Input model that names a user by string id and gives an integer notification threshold.
 */
package si.ralrorel.triglavalarm.data.model.user;

import si.ralrorel.triglavalarm.data.model.base.BaseInputModel;

public class SetUserNotificationIntervalInput extends BaseInputModel {

    private String userId;
    /**
     * The accessors expose this field as NotificationThreshold; no range is enforced, and an unset
     * value reads as 0.
     */
    private int notificationTreshold;

    public SetUserNotificationIntervalInput() {
    }

    public int getNotificationThreshold() {
        return notificationTreshold;
    }

    public String getUserId() {
        return userId;
    }

    public void setNotificationThreshold(int notificationTreshold) {
        this.notificationTreshold = notificationTreshold;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
