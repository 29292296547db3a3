/*
 * Maps the sixteen listed compass points onto eight wind-arrow drawables, in medium and small
 * sizes with identical groupings. Each in-between point goes to the diagonal arrow of the quadrant
 * it lies in. Null, or a direction not listed, returns 0, which Android never assigns as a valid
 * resource id, so callers can treat 0 as "no icon".
 */
package app.net;

import androidx.annotation.DrawableRes;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;

public class WindDirectionIcons {

    /**
     * For example, NORTH_NORTH_EAST and EAST_NORTH_EAST both show the north-east arrow, so the
     * icon resolves direction only in 45-degree steps.
     */
    @DrawableRes
    public static int getWindDirectionIconMedium(final CardinalDirectionEnum cardinalDirection) {
        if (cardinalDirection != null) {
            switch (cardinalDirection) {
                case NORTH:
                    return R.drawable.wind_direction_icon_medium_n;
                case NORTH_EAST:
                case NORTH_NORTH_EAST:
                case EAST_NORTH_EAST:
                    return R.drawable.wind_direction_icon_medium_n_e;
                case EAST:
                    return R.drawable.wind_direction_icon_medium_e;
                case SOUTH_EAST:
                case EAST_SOUTH_EAST:
                case SOUTH_SOUTH_EAST:
                    return R.drawable.wind_direction_icon_medium_s_e;
                case SOUTH:
                    return R.drawable.wind_direction_icon_medium_s;
                case SOUTH_WEST:
                case WEST_SOUTH_WEST:
                case SOUTH_SOUTH_WEST:
                    return R.drawable.wind_direction_icon_medium_s_w;
                case WEST:
                    return R.drawable.wind_direction_icon_medium_w;
                case NORTH_WEST:
                case WEST_NORTH_WEST:
                case NORTH_NORTH_WEST:
                    return R.drawable.wind_direction_icon_medium_n_w;
            }
        }
        // Reached for null and for any direction not matched above.
        return 0;
    }

    /**
     * Uses the same grouping as the medium icons, so a change to one switch belongs in the other
     * as well.
     */
    @DrawableRes
    public static int getWindDirectionIconSmall(final CardinalDirectionEnum cardinalDirection) {
        if (cardinalDirection != null) {
            switch (cardinalDirection) {
                case NORTH:
                    return R.drawable.wind_direction_icon_small_n;
                case NORTH_EAST:
                case NORTH_NORTH_EAST:
                case EAST_NORTH_EAST:
                    return R.drawable.wind_direction_icon_small_n_e;
                case EAST:
                    return R.drawable.wind_direction_icon_small_e;
                case SOUTH_EAST:
                case EAST_SOUTH_EAST:
                case SOUTH_SOUTH_EAST:
                    return R.drawable.wind_direction_icon_small_s_e;
                case SOUTH:
                    return R.drawable.wind_direction_icon_small_s;
                case SOUTH_WEST:
                case WEST_SOUTH_WEST:
                case SOUTH_SOUTH_WEST:
                    return R.drawable.wind_direction_icon_small_s_w;
                case WEST:
                    return R.drawable.wind_direction_icon_small_w;
                case NORTH_WEST:
                case WEST_NORTH_WEST:
                case NORTH_NORTH_WEST:
                    return R.drawable.wind_direction_icon_small_n_w;
            }
        }
        // 0 here means no small arrow exists for the input, matching the medium variant.
        return 0;
    }
}
