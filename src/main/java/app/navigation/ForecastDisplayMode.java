package app.navigation;

/**
 * Each constant takes a numeric code, but nothing keeps it.
 */
public enum ForecastDisplayMode {
    DASHBOARD(0),
    MOUNTAINS(1);

    // The code is not stored.
    ForecastDisplayMode(int code) {}
}
