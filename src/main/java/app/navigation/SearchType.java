/*
 * The kinds of search, each paired with a fixed integer code.
 */
package app.navigation;

public enum SearchType {
    Locations(0), HydroStations(1);

    private final int code;

    SearchType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
