/*
 * Holds one day's readings as plain values: a day label kept as a String, plus water level, flux
 * height and temperature as primitive doubles. An instance is either built empty and filled
 * through the setters or built in one step through the four-argument constructor.
 */
package si.ralrorel.triglavalarm.data.model.hydro;

public class FluxHistory {
    private String day;
    private double waterLevel;
    private double fluxHeight;
    private double temperature;

    /**
     * The readings are primitives, so any reading left unset reads as 0.0 rather than null, and
     * the day stays null.
     */
    public FluxHistory() {
    }

    public String getDay() {
        return day;
    }

    public double getFluxHeight() {
        return fluxHeight;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getWaterLevel() {
        return waterLevel;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFluxHeight(double fluxHeight) {
        this.fluxHeight = fluxHeight;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setWaterLevel(double waterLevel) {
        this.waterLevel = waterLevel;
    }

    /**
     * Arguments go in the order day, water level, flux height, temperature, which differs from the
     * getter order below.
     */
    public FluxHistory(String day, double waterLevel, double fluxHeight, double temperature) {
        this.day = day;
        this.waterLevel = waterLevel;
        this.fluxHeight = fluxHeight;
        this.temperature = temperature;
    }
}
