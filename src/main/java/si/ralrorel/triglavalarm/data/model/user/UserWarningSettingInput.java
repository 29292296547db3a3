/*
 * Input model that wraps one UserWarningSetting, so each input sends a single type-and-intensity
 * pair; the setting starts null until set.
 */
package si.ralrorel.triglavalarm.data.model.user;

import si.ralrorel.triglavalarm.data.model.base.BaseInputModel;

public class UserWarningSettingInput extends BaseInputModel {
    private UserWarningSetting userWarningSetting;

    public UserWarningSettingInput() {
    }

    public UserWarningSetting getUserWarningSetting() {
        return userWarningSetting;
    }

    public void setUserWarningSetting(UserWarningSetting userWarningSetting) {
        this.userWarningSetting = userWarningSetting;
    }
}
