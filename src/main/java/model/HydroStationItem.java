/*
 * Row model that joins a station's code data with its latest readings. Every field except expanded
 * is fixed at construction. The boxed fields can hold null, so callers check them before unboxing.
 */
package model;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.hydro.HydroStationHistory;
import si.ralrorel.triglavalarm.data.model.hydro.enums.HydroLevelEnum;

/**
 * One hydro station as the hydro screens show it: the name and position from the station codes
 * joined with the current readings and history from the station details, plus whether its row is
 * expanded.
 */
public class HydroStationItem {

    private final int hydroStationId;
    private final String riverName;
    private final String measuringPointName;
    /**
     * Both coordinates are boxed; check each for null before using the position.
     */
    private final Double latitude;
    private final Double longitude;
    private final Integer waterLevel;
    private final Float hydroFlux;
    private final Float temperature;
    /**
     * Classification of the water level reading; fluxLevelEnum does the same for the flow.
     */
    private final HydroLevelEnum waterLevelEnum;
    private final HydroLevelEnum fluxLevelEnum;
    /**
     * Stored as passed, not copied, so changes to the caller's list show here.
     */
    private final List<HydroStationHistory> histories;

    /**
     * The only mutable field; it starts false.
     */
    private boolean expanded;

    /**
     * Mind the argument order: hydroFlux and temperature are both Float, so swapping them still
     * compiles.
     */
    public HydroStationItem(int hydroStationId, String riverName, String measuringPointName, Double latitude, Double longitude,
                         Integer waterLevel, Float hydroFlux, Float temperature, HydroLevelEnum waterLevelEnum,
                         HydroLevelEnum fluxLevelEnum, List<HydroStationHistory> histories) {
        this.hydroStationId = hydroStationId;
        this.riverName = riverName;
        this.measuringPointName = measuringPointName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.waterLevel = waterLevel;
        this.hydroFlux = hydroFlux;
        this.temperature = temperature;
        this.waterLevelEnum = waterLevelEnum;
        this.fluxLevelEnum = fluxLevelEnum;
        this.histories = histories;
    }

    public int getHydroStationId() {
        return hydroStationId;
    }

    public String getRiverName() {
        return riverName;
    }

    public String getMeasuringPointName() {
        return measuringPointName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getWaterLevel() {
        return waterLevel;
    }

    public Float getHydroFlux() {
        return hydroFlux;
    }

    public Float getTemperature() {
        return temperature;
    }

    public HydroLevelEnum getWaterLevelEnum() {
        return waterLevelEnum;
    }

    public HydroLevelEnum getFluxLevelEnum() {
        return fluxLevelEnum;
    }

    public List<HydroStationHistory> getHistories() {
        return histories;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
