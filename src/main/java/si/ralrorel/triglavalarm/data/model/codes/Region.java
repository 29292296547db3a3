/*
 * Describes a region by an int id, a name, a center point, a parent region id and a region type.
 * The no-arg constructor leaves every field at its default. The four-argument one sets id, name
 * and center, and leaves parentRegionId 0 and regionTypeEnum null.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import si.ralrorel.triglavalarm.data.enums.RegionTypeEnum;

public class Region {

    // Fields

    private int parentRegionId;
    private RegionTypeEnum regionTypeEnum;

    private int regionId;
    private String regionName;

    /**
     * Primitive doubles, so the center can never be null; one never set reads as 0.0, the same as
     * a real coordinate of zero.
     */
    private double centerLatitude;
    private double centerLongitude;

    // Regions methods

    public Region() {
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    public int getParentRegionId() {
        return parentRegionId;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public RegionTypeEnum getRegionTypeEnum() {
        return regionTypeEnum;
    }

    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public void setParentRegionId(int parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionTypeEnum(RegionTypeEnum regionTypeEnum) {
        this.regionTypeEnum = regionTypeEnum;
    }

    /**
     * Does not take the parent id or region type; set those afterwards with their setters if they
     * are needed.
     */
    public Region(int regionId, String regionName, double centerLatitude, double centerLongitude) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;
    }
}
