/*
 * Pairs a hydro station id with a nullable current temperature reading.
 */
package si.ralrorel.triglavalarm.data.model.swimminghydro;

public class HydroStationDetails {
    private int hydroStationId;

    private Float currentTemperature;

    public HydroStationDetails() {
    }

}
