/*
 * Holds one integer interval read back from the server; SettingsFragment lists it among its hour
 * choices and puts it first when it is not one of them.
 */
package si.ralrorel.triglavalarm.data.model.user;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

/**
 * The user's warning notification interval as stored on the server.
 */
public class UserNotificationIntervalOutput extends BaseOutputModel {
    private int interval;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
