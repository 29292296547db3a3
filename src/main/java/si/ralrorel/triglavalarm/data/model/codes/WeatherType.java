/*
 * Describes one weather type by an int id, three enums for weather event, sky status and day
 * status, a name and six picture URL strings. The URLs are split by platform, Android or iOS, and
 * by the suffixes 16, 32 and 64. There is only the implicit no-arg constructor, so every value
 * arrives through the setters. Any field never set stays null, or 0 for the id. No field is
 * derived from another, and the class has no toString or other logic.
 */
package si.ralrorel.triglavalarm.data.model.codes;

import si.ralrorel.triglavalarm.data.enums.DayStatusEnum;
import si.ralrorel.triglavalarm.data.enums.SkyStatusEnum;
import si.ralrorel.triglavalarm.data.enums.WeatherEventEnum;

public class WeatherType {

    // Fields

    private int weatherTypeId;

    /**
     * The three enums are stored separately and are never checked against one another or against
     * weatherTypeName, so their combination is whatever the caller sets.
     */
    private WeatherEventEnum weatherEventEnum;
    private SkyStatusEnum skyStatusEnum;
    private DayStatusEnum dayStatusEnum;

    private String weatherTypeName;
    /**
     * Each of the six URLs is set and read on its own; nothing here falls back from one platform
     * or suffix to another when a value is null.
     */
    private String urlPictureAndroid16;
    private String urlPictureAndroid32;
    private String urlPictureAndroid64;
    private String urlPictureIos16;
    private String urlPictureIos32;
    private String urlPictureIos64;

    // Weather type methods

    public DayStatusEnum getDayStatusEnum() {
        return dayStatusEnum;
    }

    public SkyStatusEnum getSkyStatusEnum() {
        return skyStatusEnum;
    }

    public String getUrlPictureAndroid16() {
        return urlPictureAndroid16;
    }

    public String getUrlPictureAndroid32() {
        return urlPictureAndroid32;
    }

    public String getUrlPictureAndroid64() {
        return urlPictureAndroid64;
    }

    public String getUrlPictureIos16() {
        return urlPictureIos16;
    }

    public String getUrlPictureIos32() {
        return urlPictureIos32;
    }

    public String getUrlPictureIos64() {
        return urlPictureIos64;
    }

    public WeatherEventEnum getWeatherEventEnum() {
        return weatherEventEnum;
    }

    public int getWeatherTypeId() {
        return weatherTypeId;
    }

    public String getWeatherTypeName() {
        return weatherTypeName;
    }

    /**
     * Setters assign the argument as given, null included, with no checks.
     */
    public void setDayStatusEnum(DayStatusEnum dayStatusEnum) {
        this.dayStatusEnum = dayStatusEnum;
    }

    public void setSkyStatusEnum(SkyStatusEnum skyStatusEnum) {
        this.skyStatusEnum = skyStatusEnum;
    }

    public void setUrlPictureAndroid16(String urlPictureAndroid16) {
        this.urlPictureAndroid16 = urlPictureAndroid16;
    }

    public void setUrlPictureAndroid32(String urlPictureAndroid32) {
        this.urlPictureAndroid32 = urlPictureAndroid32;
    }

    public void setUrlPictureAndroid64(String urlPictureAndroid64) {
        this.urlPictureAndroid64 = urlPictureAndroid64;
    }

    public void setUrlPictureIos16(String urlPictureIos16) {
        this.urlPictureIos16 = urlPictureIos16;
    }

    public void setUrlPictureIos32(String urlPictureIos32) {
        this.urlPictureIos32 = urlPictureIos32;
    }

    public void setUrlPictureIos64(String urlPictureIos64) {
        this.urlPictureIos64 = urlPictureIos64;
    }

    public void setWeatherEventEnum(WeatherEventEnum weatherEventEnum) {
        this.weatherEventEnum = weatherEventEnum;
    }

    /**
     * The id is a plain int, so a type whose id was never set reports 0 rather than null.
     */
    public void setWeatherTypeId(int weatherTypeId) {
        this.weatherTypeId = weatherTypeId;
    }

    public void setWeatherTypeName(String weatherTypeName) {
        this.weatherTypeName = weatherTypeName;
    }
}
