/*
 * Grades a hydro reading on four steps, each tied to an int code from 0 to 3, and maps codes back
 * to constants.
 */
package si.ralrorel.triglavalarm.data.model.hydro.enums;

import java.util.HashMap;
import java.util.Map;

public enum HydroLevelEnum {

    LOW(0),
    MIDDLE(1),
    HIGH(2),
    WARNING(3);

    /**
     * Filled once in the static block with each constant's code as the key; valueOf(int) reads
     * from it.
     */
    private static Map<Integer, HydroLevelEnum> map = new HashMap<>();

    static {
        for (HydroLevelEnum hle : HydroLevelEnum.values()) {
            map.put(hle.hydroLevel, hle);
        }
    }

    private int              hydroLevel;

    HydroLevelEnum(int hydroLevel) {
        this.hydroLevel = hydroLevel;
    }

    public int getLevel() {
        return hydroLevel;
    }

    /**
     * Looks up the grade for an int code, so valueOf(2) gives HIGH and valueOf(4) gives null. It
     * overloads the built-in valueOf(String), which matches by name; it does not replace it.
     */
    public static HydroLevelEnum valueOf(int hydroLevel) {
        return map.get(hydroLevel);
    }
}
