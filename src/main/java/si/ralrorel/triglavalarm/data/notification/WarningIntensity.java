/*
 * Warning levels from GREEN to RED, each paired with the word that marks it in a server message.
 */
package si.ralrorel.triglavalarm.data.notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum WarningIntensity
{
    // region field(s)

    GREEN("ZELENO"),
    YELLOW("RUMENO"),
    ORANGE("ORANŽNO"),
    RED("RDEČE");

    @NonNull
    private final String serverKey;

    // region constructor(s)

    WarningIntensity(@NonNull String serverKey)
    {
        this.serverKey = serverKey;
    }

    // endregion

    // region method(s)

    @Nullable
    public static WarningIntensity tryParseFromServerNotification(ServerNotification notification)
    {
        // Returns the first level in declaration order whose key appears in the upper-cased
        // message, or null for a null notification, a null message or no match.
        if(notification != null && notification.getMessage() != null)
            for(WarningIntensity intensity : values())
                if(notification.getMessage().toUpperCase().contains(intensity.serverKey))
                    return intensity;

        return null;
    }

    // endregion
}
