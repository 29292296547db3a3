/*
 * A serializable holder around one list of WarningDetail, so that the list can be put into a
 * Bundle as a single value.
 */
package warnings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The warnings the warning dialog pages through; serializable so it can go into the dialog's
 * arguments.
 */
public class WarningDetailList implements Serializable {

    /**
     * Declared as ArrayList, a serializable class, rather than as List; the list is kept as passed
     * in, and getDetails hands out that same instance.
     */
    private final ArrayList<WarningDetail> details;

    public WarningDetailList(ArrayList<WarningDetail> details) {
        this.details = details;
    }

    public List<WarningDetail> getDetails() {
        return details;
    }
}
