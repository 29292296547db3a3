/*
 * Pairs an id with its mask. The bitmap is held by reference, not copied, and nothing here
 * recycles it.
 */
package regions;

import android.graphics.Bitmap;

/**
 * One region of a warnings map: its id and its mask, a bitmap of the whole map that is opaque
 * only inside the region. The mask is drawn tinted for the map and tested for taps.
 */
public class RegionArea {

    private final int regionId;
    private final Bitmap shape;

    public RegionArea(int regionId, Bitmap shape) {
        this.regionId = regionId;
        this.shape = shape;
    }

    public int getRegionId() {
        return regionId;
    }

    public Bitmap getShape() {
        return shape;
    }
}
