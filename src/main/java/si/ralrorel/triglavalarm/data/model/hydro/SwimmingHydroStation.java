/*
 * Pairs a hydro station id with its current temperature; the temperature is a Float that may be
 * null, while the int id reads 0 until set.
 */
package si.ralrorel.triglavalarm.data.model.hydro;

public class SwimmingHydroStation {

    private Float currentTemperature;
    private int   hydroStationId;

    public Float getCurrentTemperature() {
        return currentTemperature;
    }

    public int getHydroStationId() {
        return hydroStationId;
    }

    public void setCurrentTemperature(Float currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setHydroStationId(int hydroStationId) {
        this.hydroStationId = hydroStationId;
    }
}
