/*
 * Describes one warning: the region and warning type it applies to, description and instruction
 * text, and onset and expiry times stored as long values. It implements Serializable, and all of
 * its fields are primitives or Strings, so the whole object can go through Java serialization.
 */
package si.ralrorel.triglavalarm.data.model.warning;

import java.io.Serializable;
import java.util.Date;

public class WarningDetails implements Serializable {
    private int regionId;
    private int warningTypeId;
    private String instructions;
    private String description;
    /**
     * getOnsetDate and getExpiresDate pass these values to java.util.Date, which reads them as
     * milliseconds since the epoch; an unset 0 becomes the epoch itself.
     */
    private long onset;
    private long expires;

    public WarningDetails() {
    }


    public String getDescription() {
        return description;
    }

    public long getExpires() {
        return expires;
    }

    /**
     * Builds a new Date on each call, so changing the returned Date leaves expires unchanged;
     * getOnsetDate works the same way for onset.
     */
    public Date getExpiresDate() {
        return new Date(expires);
    }

    public String getInstructions() {
        return instructions;
    }

    public long getOnset() {
        return onset;
    }

    public Date getOnsetDate() {
        return new Date(onset);
    }

    public int getRegionId() {
        return regionId;
    }

    public int getWarningTypeId() {
        return warningTypeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setOnset(long onset) {
        this.onset = onset;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setWarningTypeId(int warningTypeId) {
        this.warningTypeId = warningTypeId;
    }
}
