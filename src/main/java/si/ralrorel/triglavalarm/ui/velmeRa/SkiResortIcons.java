/*
 * Maps a ski center to display resources. getIconRes picks a background drawable from the center's
 * known resort entry, its country and, for centers coded SI, its snow height. getCountryNameRes
 * maps a country code to a string resource and falls back to the value the caller passes.
 */
package si.ralrorel.triglavalarm.ui.velmeRa;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.ui.velmeRa.viewHolder.SkiResort;

public class SkiResortIcons {

    @DrawableRes
    public static int getIconRes(@Nullable SkiCenter center) {
        // Returned as is for a null center.
        int drawable = R.drawable.smucisce_letna;

        if (center == null) {
            return drawable;
        }

        // A null result means the id has no resort entry, and the generic drawables are used.
        SkiResort resort = SkiResort.fromResortId(center.getSkiCenterId());
        boolean resortFound = resort != null;
        boolean slovenianResort = !isForeign(center);
        boolean isOpen = false;
        // foreign resorts always use the winter image
        boolean isWinter = !slovenianResort;

        if (slovenianResort) {
            // A center coded SI counts as open only when its snow height is non-null and above 0.
            // For example, a height of 0 or null gives isWinter false, so a known resort gets its
            // summer image and an unknown one gets smucisce_letna.
            isOpen = center.getSnowHeight() != null && center.getSnowHeight() > 0;
            isWinter = isOpen;
        }

        if (resortFound) {
            drawable = isWinter ? resort.getWinterImageRes() : resort.getSummerImageRes();
        } else {
            if (slovenianResort) {
                drawable = isOpen ? R.drawable.smucisce_zimska : R.drawable.smucisce_letna;
            } else {
                drawable = R.drawable.smucisce_zimska;
            }
        }

        return drawable;
    }

    @StringRes
    public static int getCountryNameRes(SkiCenter skiCenter, @StringRes int fallback) {
        // A null center or a null code matches no case and returns fallback; the match is
        // case-sensitive, so "si" also falls back.
        String resolvedCountryCode = skiCenter != null && skiCenter.getCountryCode() != null ? skiCenter.getCountryCode() : "";
        switch (resolvedCountryCode) {
            case "SI":
                return R.string.velmera_country_SI;
            case "AT":
                return R.string.velmera_country_AT;
            case "IT":
                return R.string.velmera_country_IT;
            case "HR":
                return R.string.velmera_country_HR;
        }
        return fallback;
    }

    private static boolean isForeign(@NonNull SkiCenter skiCenter) {
        // A null country code counts as foreign.
        return !"SI".equals(skiCenter.getCountryCode());
    }

}
