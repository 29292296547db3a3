/*
 * Maps each of the sixteen compass points to a short label, a full-name string resource and an
 * angle. The angle comes only from the ordinal, so inserting or reordering constants would change
 * every angle and every ordinal already stored.
 */
package si.ralrorel.triglavalarm.data.enums;

import androidx.annotation.StringRes;

import si.ralrorel.triglavalarm.R;

/**
 * The sixteen compass points in clockwise order from north. The order matters: ordinals are
 * passed in arguments and used for sorting. Each point has a short label and a string resource
 * with its full name.
 */
public enum CardinalDirectionEnum {
    NORTH("S", R.string.direction_north),
    NORTH_NORTH_EAST("SSV", R.string.direction_north_north_east),
    NORTH_EAST("SV", R.string.direction_north_east),
    EAST_NORTH_EAST("VSV", R.string.direction_east_north_east),
    EAST("V", R.string.direction_east),
    EAST_SOUTH_EAST("VJV", R.string.direction_east_south_east),
    SOUTH_EAST("JV", R.string.direction_south_east),
    SOUTH_SOUTH_EAST("JJV", R.string.direction_south_south_east),
    SOUTH("J", R.string.direction_south),
    SOUTH_SOUTH_WEST("JJZ", R.string.direction_south_south_west),
    SOUTH_WEST("JZ", R.string.direction_south_west),
    WEST_SOUTH_WEST("ZJZ", R.string.direction_west_south_west),
    WEST("Z", R.string.direction_west),
    WEST_NORTH_WEST("ZSZ", R.string.direction_west_north_west),
    NORTH_WEST("SZ", R.string.direction_north_west),
    NORTH_NORTH_WEST("SSZ", R.string.direction_north_north_west);

    private final String description;
    /**
     * A string resource id, which getLongDescription returns boxed as an Integer.
     */
    private final int longDescription;

    CardinalDirectionEnum(String description, @StringRes int longDescription) {
        this.description = description;
        this.longDescription = longDescription;
    }

    public String getDescription() {
        return description;
    }

    @StringRes
    public Integer getLongDescription() {
        return longDescription;
    }

    /**
     * Clockwise angle from north in degrees, e.g. EAST gives 90.
     */
    public float getRotation() {
        // Each step is 360/16 = 22.5 degrees: SOUTH_WEST, ordinal 10, gives 225, and
        // NORTH_NORTH_WEST, ordinal 15, gives 337.5.
        return ordinal() * 22.5f;
    }
}
