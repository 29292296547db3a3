/*
 * Maps a location id to a region id through the location and region maps of the App's data
 * provider. The location's parent region is looked up; if it is a SMALL_REGIONS region, its own
 * parent id is returned, otherwise its id. 0 is returned when the location or its parent region is
 * missing from the maps.
 */
package si.ralrorel.triglavalarm.data.utils;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.data.enums.RegionTypeEnum;
import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.model.codes.Region;

public class RegionHelper {

    public static int findRegionIdFromLocationId(App app, int selectedLocationId) {
        int selectedRegionId = 0;
        if(app.getDataProvider().getLocationLinkedHashMap().containsKey(selectedLocationId)) {
            Location location = app.getDataProvider().getLocationLinkedHashMap().get(selectedLocationId);
            if(app.getDataProvider().getRegionLinkedHashMap().containsKey(location.getParentRegionId())) {
                Region region = app.getDataProvider().getRegionLinkedHashMap().get(location.getParentRegionId());
                selectedRegionId = (region.getRegionTypeEnum() == RegionTypeEnum.SMALL_REGIONS) ? region.getParentRegionId() : region.getRegionId();
            }
        }
        return selectedRegionId;
    }

}
