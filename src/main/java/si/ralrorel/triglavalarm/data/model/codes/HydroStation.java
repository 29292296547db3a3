/*
 * Describes one hydro measuring station by an int id, a river name and a measuring-point name,
 * with latitude and longitude that may be missing. HydroStationList carries a list of these inside
 * an output model. The three-argument constructor leaves both coordinates null, and the
 * five-argument one sets them all.
 */
package si.ralrorel.triglavalarm.data.model.codes;

public class HydroStation {

    // Fields

    private int hydroStationId;
    private String riverName;
    private String measuringPointName;

    /**
     * Boxed Double, so a station built without coordinates holds null here, and callers must check
     * for it before unboxing.
     */
    private Double latitude;
    private Double longitude;

    // Hydro stations methods

    public HydroStation(int hydroStationId, String riverName, String measuringPointName) {
        this.hydroStationId = hydroStationId;
        this.riverName = riverName;
        this.measuringPointName = measuringPointName;
    }

    public int getHydroStationId() {
        return hydroStationId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getMeasuringPointName() {
        return measuringPointName;
    }

    public String getRiverName() {
        return riverName;
    }

    public void setHydroStationId(int hydroStationId) {
        this.hydroStationId = hydroStationId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setMeasuringPointName(String measuringPointName) {
        this.measuringPointName = measuringPointName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    /**
     * Joins the river name and the measuring-point name with a comma and a space: "Sava" and
     * "Litija" give "Sava, Litija". A null part is printed as the text "null".
     */
    @Override
    public String toString() {
        return riverName + ", " + measuringPointName;
    }

    /**
     * Sets the coordinates as well; passing null for them matches the three-argument constructor.
     */
    public HydroStation(int hydroStationId, String riverName, String measuringPointName, Double latitude, Double longitude) {

        this.hydroStationId = hydroStationId;
        this.riverName = riverName;
        this.measuringPointName = measuringPointName;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
