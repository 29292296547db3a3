/*
 * Resolves weather icons at runtime by building a drawable name from the weather type id, an
 * optional theme suffix and a size suffix, then looking that name up with Resources.getIdentifier.
 * Callers get -1 when required inputs are null. They get 0 when no drawable of that name exists,
 * and that case also writes a debug log line.
 */
package app.net;

import android.content.Context;
import android.util.Log;

import java.text.MessageFormat;

import app.navigation.ImageTheme;
import si.ralrorel.triglavalarm.data.model.codes.WeatherType;

public class WeatherIconResolver {

    public static int getWeatherIconLarge(String tag, final Context context,
                                          final Integer weatherTypeId,
                                          final ImageTheme theme) {
        if ((context == null) || (weatherTypeId == null) || (theme == null)) {
            return -1;
        }

        // For id 12 and DARK the name is w_12_dark_large. String.valueOf keeps MessageFormat from
        // applying number formatting, which would put grouping separators into ids of 1000 or
        // more.
        String imageName = MessageFormat.format("w_{0}{1}_large", String.valueOf(weatherTypeId),
                getThemeSuffix(theme));
        int imageIdentifier = context.getResources().getIdentifier(imageName, "drawable",
                context.getPackageName());
        if (imageIdentifier == 0) {
            Log.d(tag, "[getWeatherIconLarge]: Resource was not found for image name " + imageName);
        }
        return imageIdentifier;
    }

    public static int getWeatherIconLarge(String tag, final Context context,
                                          final WeatherType weatherType,
                                          final ImageTheme theme) {
        // Unwraps the id; a null weatherType throws NullPointerException instead of returning -1.
        return getWeatherIconLarge(tag, context, weatherType.getWeatherTypeId(), theme);
    }

    public static int getWeatherIconSmall(String tag, final Context context,
                                          final Integer weatherTypeId,
                                          final ImageTheme theme) {
        // Unlike the large variant, this check does not reject a null theme.
        if ((context == null) || (weatherTypeId == null)) {
            return -1;
        }

        String imageName = MessageFormat.format("w_{0}{1}_small", String.valueOf(weatherTypeId),
                getThemeSuffix(theme));
        int imageIdentifier = context.getResources().getIdentifier(imageName, "drawable",
                context.getPackageName());
        if (imageIdentifier == 0) {
            Log.d(tag, "[getWeatherIconSmall]: Resource was not found for image name " + imageName);
        }
        return imageIdentifier;
    }

    /**
     * Returns null for a null theme or for any theme other than DARK and LIGHT.
     */
    private static String getThemeSuffix(final ImageTheme theme) {
        if (theme != null) {
            switch (theme) {
                case DARK:
                    return "_dark";
                case LIGHT:
                    return "_light";
            }
        }
        return null;
    }
}
