/*
 * Static helpers that answer region questions from the loaded region codes, falling back to fixed
 * id rules when the codes are missing.
 */
package regions;

import java.util.Collections;
import java.util.Map;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.data.enums.RegionTypeEnum;
import si.ralrorel.triglavalarm.data.model.codes.Region;

/**
 * Region rules shared by the maps, the warnings and the notifications. The country map shows the
 * five large regions, ids 1 to 5; the small (hail) regions have other ids.
 */
public class RegionUtils {

    private static final int LARGE_REGION_COUNT = 5;

    /**
     * The loaded region codes by id; empty until they are loaded.
     */
    public static Map<Integer, Region> getRegions() {
        Map<Integer, Region> regions = App.getInstance().getDataProvider().getRegionLinkedHashMap();
        // Never returns null, so callers can look up ids without a check. The empty fallback is
        // immutable.
        return regions != null ? regions : Collections.<Integer, Region>emptyMap();
    }

    /**
     * True for the large regions drawn on the country map.
     */
    public static boolean isValidRegion(int regionId) {
        // For example, 1 and 5 give true, while 0 and 6 give false. The region codes are not
        // consulted.
        return regionId >= 1 && regionId <= LARGE_REGION_COUNT;
    }

    /**
     * Uses the region's type when the region codes are loaded, otherwise the id rule.
     */
    public static boolean isSmallRegion(int regionId) {
        Region region = getRegions().get(regionId);
        if (region != null) {
            return region.getRegionTypeEnum() == RegionTypeEnum.SMALL_REGIONS;
        }
        // Fallback used before the codes load: 7 counts as small and 3 as large.
        return regionId > LARGE_REGION_COUNT;
    }

    /**
     * Hail warnings are given for the small regions.
     */
    public static boolean isSupportedRegion(int regionId) {
        return isSmallRegion(regionId);
    }
}
