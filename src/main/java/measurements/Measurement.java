/*
 * Holds one place's weather reading as a mutable bean: nullable current, high and low
 * temperatures, a location id, a weather type id, a label and two boolean flags. Setters store
 * values as given. The three text getters pass the stored Float to DateFormatter.formatTemperature
 * on every call, so nothing formatted is cached. Only the current temperature is also available as
 * a raw Float.
 */
package measurements;

import app.net.DateFormatter;

public class Measurement {
    /**
     * Boxed Float so a temperature can be absent; getCurrentTemperature may return null.
     */
    private Float currentTemperature;
    private Float highTemperature;
    private Float lowTemperature;
    /**
     * Plain int, so it reads 0 until setLocationId is called, as does weatherTypeId.
     */
    private int locationId;
    private String label;
    private int weatherTypeId;
    /**
     * Both flags read false until their setters are called.
     */
    private boolean flagged;
    private boolean currentLocation;

    public Float getCurrentTemperature() {
        return currentTemperature;
    }

    /**
     * Text comes from DateFormatter.formatTemperature on the stored Float, which may be null.
     */
    public String getCurrentTemperatureText() {
        return DateFormatter.formatTemperature(currentTemperature);
    }

    /**
     * Formatted again on every call from the stored high temperature, the same way as the current
     * and low values.
     */
    public String getHighTemperatureText() {
        return DateFormatter.formatTemperature(highTemperature);
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Nothing here derives the low from other values; only setLowTemperature sets it.
     */
    public String getLowTemperatureText() {
        return DateFormatter.formatTemperature(lowTemperature);
    }

    public int getWeatherTypeId() {
        return weatherTypeId;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentTemperature(Float currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setHighTemperature(Float highTemperature) {
        this.highTemperature = highTemperature;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setCurrentLocation(boolean currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLowTemperature(Float lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public void setWeatherTypeId(int weatherTypeId) {
        this.weatherTypeId = weatherTypeId;
    }
}
