/*
 * Builds the coloured warnings map from per-region mask bitmaps. loadRegionAreas runs first and
 * decodes a mask for each region of the chosen type that has one. drawMap then stacks those masks,
 * each tinted with its region's warning colour, onto one bitmap the size of the first mask. The
 * insertion order of the region codes is kept through both steps and is the drawing order, so
 * later regions paint over earlier ones where masks overlap.
 */
package regionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.LinkedHashMap;
import java.util.Map;

import app.net.BitmapTinter;
import app.net.WarningViews;
import mapconfig.MapSize;
import regions.RegionArea;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.data.enums.RegionTypeEnum;
import si.ralrorel.triglavalarm.data.model.codes.Region;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;

/**
 * Loads the region masks of a warnings map and draws the map: every region tinted with the colour
 * of its warning. The masks are the drawables "region_mask_" + region id, all of the size of the
 * whole map; the regions are those of the code table with the type the map size names.
 */
public class RegionMapLoader {

    public static Map<Integer, RegionArea> loadRegionAreas(Context context, MapSize mapSize) {
        final RegionTypeEnum regionType = mapSize == MapSize.SMALL ? RegionTypeEnum.SMALL_REGIONS : RegionTypeEnum.LARGE_REGIONS;
        final Map<Integer, RegionArea> regionAreas = new LinkedHashMap<>();
        final Map<Integer, Region> regions = App.getInstance().getDataProvider().getRegionLinkedHashMap();
        // When the region codes are not loaded yet, the result is empty, and drawMap then returns
        // null for it.
        if (regions == null) {
            return regionAreas;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Masks keep their pixel size, so every mask lines up with the others.
        options.inScaled = false;
        for (Region region : regions.values()) {
            if (region.getRegionTypeEnum() != regionType) {
                continue;
            }
            // getIdentifier returns 0 when no drawable of that name exists; such regions are
            // skipped and stay undrawn.
            final int maskRes = context.getResources().getIdentifier("region_mask_" + region.getRegionId(), "drawable", context.getPackageName());
            if (maskRes == 0) {
                continue;
            }
            final Bitmap mask = BitmapFactory.decodeResource(context.getResources(), maskRes, options);
            // A mask that fails to decode is skipped.
            if (mask != null) {
                regionAreas.put(region.getRegionId(), new RegionArea(region.getRegionId(), mask));
            }
        }
        return regionAreas;
    }

    /**
     * Draws every region in its warning colour onto one new bitmap. With a selected region, the
     * other regions get the non-selected colours. Returns null when there are no regions.
     */
    public static Bitmap drawMap(Context context, Map<Integer, RegionArea> regionAreas, Map<Integer, WarningType> warningTypes, Integer selectedRegionId) {
        if (regionAreas == null || regionAreas.isEmpty()) {
            return null;
        }

        Bitmap map = null;
        Canvas canvas = null;
        for (RegionArea regionArea : regionAreas.values()) {
            final Bitmap shape = regionArea.getShape();
            if (map == null) {
                // The first mask sets the map size, and the new bitmap starts fully transparent.
                // Each mask is drawn unscaled at 0,0, so all masks are expected to match this
                // size.
                map = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(map);
            }
            // A region with no entry gets a null warning type, and so does every region when the
            // map itself is null.
            final WarningType warningType = warningTypes != null ? warningTypes.get(regionArea.getRegionId()) : null;
            // selectedRegionId is unboxed for the comparison, so ids are compared by value. For
            // example, with 3 selected, region 3 gets its full warning colour and region 1 its
            // non-selected colour; with null, every region gets the full colour.
            final int color = selectedRegionId == null || selectedRegionId == regionArea.getRegionId()
                    ? WarningViews.getWarningColor(context, warningType)
                    : WarningViews.getWarningNonSelectedColor(context, warningType);
            canvas.drawBitmap(BitmapTinter.applyTintOverlay(context, shape, color).getBitmap(), 0, 0, null);
        }
        return map;
    }
}
