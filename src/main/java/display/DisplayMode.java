/*
 * Index and value are both the ordinal. Reordering or inserting constants therefore changes the
 * page positions and the meaning of values already stored.
 */
package display;

/**
 * What the hydro screens show for a station: the water level or the flow. The index is the page
 * position (LEVEL first, then FLOW) and also the value stored in arguments.
 */
public enum DisplayMode {
    LEVEL,
    FLOW;

    public int getIndex() {
        return ordinal();
    }

    public int getValue() {
        return ordinal();
    }

    /**
     * An index outside 0..1 throws ArrayIndexOutOfBoundsException, and fromValue does the same.
     */
    public static DisplayMode fromIndex(int index) {
        return values()[index];
    }

    public static DisplayMode fromValue(int value) {
        return values()[value];
    }
}
