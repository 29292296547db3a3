/*
 * Immutable pairing of a WarningType with one region's WarningDetails. Because it implements
 * Serializable, it can travel inside WarningDetailList, but Java serialization only works if both
 * held types are serializable too.
 */
package warnings;

import java.io.Serializable;

import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

/**
 * One warning for the warning dialog: its type from the code table and its details for one
 * region.
 */
public class WarningDetail implements Serializable {

    private final WarningType warningType;
    /**
     * Named region, but it holds the whole WarningDetails object for that region, not a region id.
     */
    private final WarningDetails region;

    public WarningDetail(WarningType warningType, WarningDetails region) {
        this.warningType = warningType;
        this.region = region;
    }

    public WarningType getWarningType() {
        return warningType;
    }

    /**
     * The details of the warning in its region.
     */
    public WarningDetails getRegion() {
        return region;
    }
}
