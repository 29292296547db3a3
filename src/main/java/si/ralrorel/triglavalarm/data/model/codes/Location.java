/*
 * Describes a place: an int id, a name, an optional county and optional coordinates, plus a
 * normalized name, a parent region id and a region type. The no-arg constructor leaves everything
 * to the setters. The five-argument one leaves normalizedName and regionTypeEnum null and
 * parentRegionId 0. toString is the one method that derives a value.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import si.ralrorel.triglavalarm.data.enums.RegionTypeEnum;

public class Location {

    // Fields

    private String normalizedName;
    /**
     * Primitive int, so a location with no parent set reports 0 here.
     */
    private int parentRegionId;
    private RegionTypeEnum regionTypeEnum;

    private int locationId;
    private String locationName;
    private String locationCounty;

    /**
     * Boxed Double, unlike Region's primitive center coordinates, so a missing coordinate stays
     * null instead of 0.0.
     */
    private Double latitude;
    private Double longitude;

    // Location methods

    public Location() {
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocationCounty() {
        return locationCounty;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getNormalizedName() {
        return normalizedName;
    }

    public int getParentRegionId() {
        return parentRegionId;
    }

    public RegionTypeEnum getRegionTypeEnum() {
        return regionTypeEnum;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocationCounty(String locationCounty) {
        this.locationCounty = locationCounty;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNormalizedName(String normalizedName) {
        this.normalizedName = normalizedName;
    }

    public void setParentRegionId(int parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setRegionTypeEnum(RegionTypeEnum regionTypeEnum) {
        this.regionTypeEnum = regionTypeEnum;
    }

    /**
     * Leaves the county out only when it is null: name "Bled" with a null county gives "Bled", and
     * with county "Gorenjska" gives "Bled, Gorenjska". An empty county still adds the ", ".
     */
    @Override
    public String toString() {
        return locationCounty == null ? locationName : locationName + ", " + locationCounty;
    }

    /**
     * Sets identity, display and coordinate fields only; the region link fields keep their
     * defaults until their setters are called.
     */
    public Location(int locationId, String locationName, String locationCounty, Double latitude, Double longitude) {
        this.locationId = locationId;
        this.locationName = locationName;
        this.locationCounty = locationCounty;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
