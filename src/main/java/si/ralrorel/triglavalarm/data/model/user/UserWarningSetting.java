/*
 * Pairs a warning type with an integer intensity as one entry of a user's warning settings.
 */
package si.ralrorel.triglavalarm.data.model.user;

import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;

public class UserWarningSetting {
    /**
     * No range is enforced here; an unset intensity reads as 0 and an unset warning type as null.
     */
    private int intensity;
    private WarningTypeEnum warningTypeEnum;

    public UserWarningSetting() {
    }

    public int getIntensity() {
        return intensity;
    }

    public WarningTypeEnum getWarningTypeEnum() {
        return warningTypeEnum;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setWarningTypeEnum(WarningTypeEnum warningTypeEnum) {
        this.warningTypeEnum = warningTypeEnum;
    }
}
