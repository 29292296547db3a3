/*
 * Gathers the current readings of one hydro station together with its past readings. Current flux
 * height, temperature and water level are boxed, so each can be null when never set. Water level
 * and flux height each carry a HydroLevelEnum grade beside them. The station id is a primitive int
 * that reads 0 until set, and HydroStationDetailsList matches entries on it.
 */
package si.ralrorel.triglavalarm.data.model.hydro;

import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavalarm.data.model.hydro.enums.HydroLevelEnum;

public class HydroStationDetails {

    private Float            currentFluxHeight;
    private HydroLevelEnum   currentFluxLevelEnum;
    private Float            currentTemperature;
    /**
     * Water level is an Integer while flux height and temperature are Float, matching the types in
     * HydroStationHistory.
     */
    private Integer          currentWaterLevel;
    private HydroLevelEnum   currentWaterLevelEnum;
    private int              hydroStationId;
    /**
     * Starts as an empty ArrayList, so a fresh object returns an empty history rather than null.
     * The setter stores whatever list it gets, including null, and the getter returns that same
     * list, so edits made through it change this object.
     */
    private List<HydroStationHistory> hydroStationHistoryList = new ArrayList<>();

    public Float getCurrentFluxHeight() {
        return currentFluxHeight;
    }

    public HydroLevelEnum getCurrentFluxLevelEnum() {
        return currentFluxLevelEnum;
    }

    public Float getCurrentTemperature() {
        return currentTemperature;
    }

    public Integer getCurrentWaterLevel() {
        return currentWaterLevel;
    }

    public HydroLevelEnum getCurrentWaterLevelEnum() {
        return currentWaterLevelEnum;
    }

    public List<HydroStationHistory> getHydroStationHistoryList() {
        return hydroStationHistoryList;
    }

    public int getHydroStationId() {
        return hydroStationId;
    }

    public void setCurrentFluxHeight(Float currentFluxHeight) {
        this.currentFluxHeight = currentFluxHeight;
    }

    public void setCurrentFluxLevelEnum(HydroLevelEnum currentFluxLevelEnum) {
        this.currentFluxLevelEnum = currentFluxLevelEnum;
    }

    public void setCurrentTemperature(Float currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setCurrentWaterLevel(Integer currentWaterLevel) {
        this.currentWaterLevel = currentWaterLevel;
    }

    public void setCurrentWaterLevelEnum(HydroLevelEnum currentWaterLevelEnum) {
        this.currentWaterLevelEnum = currentWaterLevelEnum;
    }

    public void setHydroStationHistoryList(List<HydroStationHistory> hydroStationHistoryList) {
        this.hydroStationHistoryList = hydroStationHistoryList;
    }

    public void setHydroStationId(int hydroStationId) {
        this.hydroStationId = hydroStationId;
    }
}
