/*
 * Output model with one boolean result; it has only a getter, so a new instance reports false.
 */
package si.ralrorel.triglavalarm.data.model.user;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class SetUserNotificationIntervalOutput extends BaseOutputModel {

    private boolean result;

    public SetUserNotificationIntervalOutput() {
    }

    public boolean isResult() {
        return result;
    }
}
