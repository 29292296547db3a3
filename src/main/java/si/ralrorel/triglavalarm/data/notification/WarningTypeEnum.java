package si.ralrorel.triglavalarm.data.notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;

import si.ralrorel.triglavalarm.R;

/**
 * Warning types used for notifications and in the rest of application.
 */
public enum  WarningTypeEnum
{
    // region field(s)

    WATER_LEVEL("vodostaj", R.string.notification_label_hydro),
    WATER_FLUX("pretok", R.string.notification_label_flow),
    WIND("Veter", R.string.notification_label_wind),
    HAIL("Toča", R.string.notification_label_hail),
    RAIN("Dež", R.string.notification_label_rain),
    SNOW("Sneg", R.string.notification_label_snow),
    STORM("Nevihte", R.string.notification_label_storm),
    LOW_TEMPERATURE("Nizka temperatura", R.string.notification_label_lo_temperature),
    HIGH_TEMPERATURE("Visoka temperatura", R.string.notification_label_hi_temperature),
    DANGER_FIRE("Požarna ogroženost", R.string.notification_label_fire),
    COASTAL_EVENT("Obalni dogodek", R.string.notification_label_wave),
    AVALANCHE("Snežni plazovi", R.string.notification_label_avalanche),
    ICE("Poledica/žled", R.string.notification_label_icing);

    private String parseKeyword;

    private int displayKeywordId;

    // endregion

    // region constructor(s)

    WarningTypeEnum(String parseKeyword, int displayKeywordId)
    {
        this.parseKeyword = parseKeyword;
        this.displayKeywordId = displayKeywordId;
    }

    // endregion

    // region method(s)

    @NonNull
    public static LinkedList<WarningTypeEnum> parseFromServerNotification(@NonNull ServerNotification notification)
    {
        // Collects every type whose keyword appears, in declaration order. The result may be empty
        // but is never null.
        LinkedList<WarningTypeEnum> warningTypes = new LinkedList<>();

        // The message is upper-cased before matching.
        String notificationCaps = notification.getMessage().toUpperCase();
        for (WarningTypeEnum warningType : WarningTypeEnum.values())
        {
            // check if the upper-cased warning keyword is present in message
            if (notificationCaps.contains(warningType.parseKeyword.toUpperCase()))
            {
                warningTypes.add(warningType);
            }
        }

        return warningTypes;
    }

    /**
     * Tries parsing warning type by string value. It will
     * return null if unable to find correct warning type.
     *
     * @param value String value to parse to warning type.
     * @return Warning type parsed from input string.
     */
    @Nullable
    public static WarningTypeEnum tryParse(@Nullable String value)
    {
        // Matches the constant name exactly and is case-sensitive. Null or empty input gives null.
        if(value != null && value.isEmpty() == false)
            for(WarningTypeEnum warningType : values())
                if(warningType.name().equals(value))
                    return warningType;

        return null;
    }

    public int getDisplayKeywordId()
    {
        return displayKeywordId;
    }

    // endregion
}
