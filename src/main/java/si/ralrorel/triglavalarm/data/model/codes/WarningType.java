/*
 * Describes a warning category by an int id, a WarningTypeEnum, a long and a short name, and an
 * int intensity. There are no setters, so every value comes from one of the two constructors and
 * can't be changed later. The class implements Serializable.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import java.io.Serializable;

import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;

public class WarningType implements Serializable {

    // Fields

    private int warningTypeId;
    private WarningTypeEnum warningTypeEnum;
    private String warningName;
    private String warningShortName;
    private int intensity;

    // Warning types methods

    public WarningType(int warningTypeId, WarningTypeEnum warningTypeEnum, String warningName, String warningShortName, int intensity) {
        this.warningTypeId = warningTypeId;
        this.warningTypeEnum = warningTypeEnum;
        this.warningName = warningName;
        this.warningShortName = warningShortName;
        this.intensity = intensity;
    }

    public int getIntensity() {
        return intensity;
    }

    public String getWarningName() {
        return warningName;
    }

    public String getWarningShortName() {
        return warningShortName;
    }

    public WarningTypeEnum getWarningTypeEnum() {
        return warningTypeEnum;
    }

    public int getWarningTypeId() {
        return warningTypeId;
    }

    /**
     * Sets only intensity; warningTypeId stays 0, and the enum and both names stay null, so
     * getters other than getIntensity return those defaults.
     */
    public WarningType(int intensity) {
        this.intensity = intensity;
    }
}
