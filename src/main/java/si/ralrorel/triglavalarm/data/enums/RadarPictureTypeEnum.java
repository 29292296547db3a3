/*
 * Maps each radar picture type to a numeric id, full and short label string resources, an icon
 * drawable and the opacity for its map overlay; fromId turns a numeric id back into a type.
 */
package si.ralrorel.triglavalarm.data.enums;

import si.ralrorel.triglavalarm.R;

/**
 * Enumeration for radar picture types
 */
public enum RadarPictureTypeEnum {

    /**
     * Ids run 0 to 5 in declaration order; all overlays use 0.6 opacity except CLOUDS at full 1.0.
     */
    FALL_STRENGTH(0, R.string.radar_type_fall_strength, R.string.radar_type_fall_strength_short, R.drawable.ico_jakost, 0.6f),
    FALL(1, R.string.radar_type_fall, R.string.radar_type_fall_short, R.drawable.ico_kolicina, .6f),
    TEMPERATURE(2, R.string.radar_type_temperature, R.string.radar_type_temperature_short, R.drawable.ico_temperatura, .6f),
    WIND_SPEED(3, R.string.radar_type_wind_speed, R.string.radar_type_wind_speed_short, R.drawable.ico_veter, .6f),
    CLOUDS(4, R.string.radar_type_clouds, R.string.radar_type_clouds_short, R.drawable.ico_oblacnost, 1f),
    HAIL(5, R.string.radar_type_hail, R.string.radar_type_hail_short, R.drawable.ico_toca, .6f);

    private final int value;
    private final int key;
    private final int shortKey;
    private final int icon;
    private final float radarOverlayOpacity;

    RadarPictureTypeEnum(int value, int key, int shortKey, int icon,float radarOverlayOpacity) {
        this.value = value;
        this.key = key;
        this.shortKey = shortKey;
        this.icon = icon;
        this.radarOverlayOpacity = radarOverlayOpacity;
    }

    /**
     * Linear scan over values() comparing the numeric id; returns null for an id with no match,
     * e.g. fromId(6), so callers must check for null.
     */
    public static RadarPictureTypeEnum fromId(int id) {
        for (RadarPictureTypeEnum radarPictureType : values()) {
            if (radarPictureType.getValue() == id) {
                return radarPictureType;
            }
        }
        return null;
    }

    public int getIcon() {
        return icon;
    }

    public float getRadarOverlayOpacity() {
        return radarOverlayOpacity;
    }

    /**
     * Returns the full label string resource, held in the field named key.
     */
    public int getResourceId() {
        return key;
    }

    public int getShortResourceId() {
        return shortKey;
    }

    public int getValue() {
        return value;
    }
}
