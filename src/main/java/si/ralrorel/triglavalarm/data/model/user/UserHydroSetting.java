/*
 * Holds a user's hydro settings as two HydroLevelEnum values, one for flux and one for water
 * level; both start null and change only through the setters.
 */
package si.ralrorel.triglavalarm.data.model.user;

import si.ralrorel.triglavalarm.data.model.hydro.enums.HydroLevelEnum;

public class UserHydroSetting {
    private HydroLevelEnum flux;
    private HydroLevelEnum waterLevel;

    public UserHydroSetting() {
    }

    public HydroLevelEnum getFlux() {
        return flux;
    }

    public HydroLevelEnum getWaterLevel() {
        return waterLevel;
    }

    public void setFlux(HydroLevelEnum flux) {
        this.flux = flux;
    }

    public void setWaterLevel(HydroLevelEnum waterLevel) {
        this.waterLevel = waterLevel;
    }
}
