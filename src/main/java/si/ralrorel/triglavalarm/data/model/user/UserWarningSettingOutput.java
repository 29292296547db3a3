/*
 * Output model that returns a list of UserWarningSetting entries, each a warning type with its
 * intensity. The list starts null and is stored and returned by reference without a copy.
 */
package si.ralrorel.triglavalarm.data.model.user;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class UserWarningSettingOutput extends BaseOutputModel {

    private List<UserWarningSetting> userWarningSettingList;

    public UserWarningSettingOutput() {
    }

    public List<UserWarningSetting> getUserWarningSettingList() {
        return userWarningSettingList;
    }

    public void setUserWarningSettingList(List<UserWarningSetting> userWarningSettingList) {
        this.userWarningSettingList = userWarningSettingList;
    }
}
