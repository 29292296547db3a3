/*
 * Immutable server notification holding a message, region and hydro station IDs and an optional
 * warning type, with its NotificationTypeEnum worked out once in the constructor. A non-null
 * warning type makes it HYDRO; otherwise a region that RegionUtils reports as small makes it HAIL,
 * and any other region GENERAL.
 */
package si.ralrorel.triglavalarm.data.notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import regions.RegionUtils;

import java.io.Serializable;

import si.ralrorel.triglavalarm.data.enums.RegionTypeEnum;

/**
 * Represents a notification sent from the server - DTO.
 */
public class ServerNotification implements Serializable
{
    // region field(s)

    private final String message;

    private final int hydroStationId;

    private final int regionId;

    @Nullable
    private final WarningTypeEnum warningType;

    @NonNull
    private final NotificationTypeEnum notificationType;

    // endregion

    // region constructor

    public ServerNotification(String message, @Nullable WarningTypeEnum warningType, int regionId, int hydroStationId)
    {
        this.message = message;
        this.warningType = warningType;
        this.regionId = regionId;
        this.hydroStationId = hydroStationId;

        // Example: warningType null with a small region gives HAIL; the same region with WIND
        // gives HYDRO, since the warning type check comes last and overrides the region.
        RegionTypeEnum regionType = RegionTypeEnum.LARGE_REGIONS;
        if(RegionUtils.isSmallRegion(regionId))
            regionType = RegionTypeEnum.SMALL_REGIONS;

        NotificationTypeEnum notificationTypeFromRegion = NotificationTypeEnum.GENERAL;
        if(regionType.equals(RegionTypeEnum.SMALL_REGIONS))
            notificationTypeFromRegion = NotificationTypeEnum.HAIL;

        this.notificationType = warningType != null ? NotificationTypeEnum.HYDRO : notificationTypeFromRegion;
    }

    // endregion

    // region method(s)

    public int getHydroStationId()
    {
        return hydroStationId;
    }

    public String getMessage()
    {
        return message;
    }

    @NonNull
    public NotificationTypeEnum getNotificationType() {
        return notificationType;
    }

    public int getNotificationTypeId()
    {
        // Ordinal in the enum's order, 0 for HYDRO, 1 for HAIL, 2 for GENERAL; reordering
        // NotificationTypeEnum changes these numbers.
        return notificationType.ordinal();
    }

    public int getRegionId()
    {
        return regionId;
    }

    @Nullable
    public WarningTypeEnum getWarningType()
    {
        return warningType;
    }

    // endregion
}
