/*
 * Records a station's readings at one moment: a date stored as a primitive long, boxed flux
 * height, temperature and water level that may be null, and a HydroLevelEnum grade for flux and
 * for water level.
 */
package si.ralrorel.triglavalarm.data.model.hydro;

import java.util.Date;

import si.ralrorel.triglavalarm.data.model.hydro.enums.HydroLevelEnum;

public class HydroStationHistory {

    /**
     * getDateDate passes this value to java.util.Date, which reads it as milliseconds since the
     * epoch; it is 0 until set.
     */
    private long             date;
    private Float            fluxHeight;
    private HydroLevelEnum   fluxLevelEnum;
    private Float            temperature;
    private Integer          waterLevel;
    private HydroLevelEnum   waterLevelEnum;

    public long getDate() {
        return date;
    }

    /**
     * Builds a new Date on every call, so changing the returned object leaves the stored long
     * untouched; a date of 0 yields the epoch instant.
     */
    public Date getDateDate() {
        return new Date(date);
    }

    public Float getFluxHeight() {
        return fluxHeight;
    }

    public HydroLevelEnum getFluxLevelEnum() {
        return fluxLevelEnum;
    }

    public Float getTemperature() {
        return temperature;
    }

    public Integer getWaterLevel() {
        return waterLevel;
    }

    public HydroLevelEnum getWaterLevelEnum() {
        return waterLevelEnum;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFluxHeight(Float fluxHeight) {
        this.fluxHeight = fluxHeight;
    }

    public void setFluxLevelEnum(HydroLevelEnum fluxLevelEnum) {
        this.fluxLevelEnum = fluxLevelEnum;
    }

    public void setTemperature(Float temperature) {
        this.temperature = temperature;
    }

    public void setWaterLevel(Integer waterLevel) {
        this.waterLevel = waterLevel;
    }

    public void setWaterLevelEnum(HydroLevelEnum waterLevelEnum) {
        this.waterLevelEnum = waterLevelEnum;
    }
}
