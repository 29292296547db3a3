/*
 * Maps warning data to colours, drawables and inflated views for the warning screens and widgets.
 * Intensity drives colour: getWarningColor, getWarningNonSelectedColor and
 * getWidgetWarningCircleRes share one ladder, with 2 yellow, 3 orange, 4 red and green for
 * anything else. createWarningItemView and getWarningCircleDrawable build on getWarningColor.
 * Warning type enums map to icon resources, and unlisted constants raise
 * InvalidOperationException. fillRegionWarnings is the only method that writes into caller-owned
 * maps. It resolves each warning's type id through the app's data provider, the same lookup
 * createWarningItemView uses.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.simonpercic.collectionhelper.exceptions.InvalidOperationException;

import java.util.Map;

import regions.RegionWarningGroup;
import app.collections.CollectionUtils;
import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.warning.RegionWarning;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;
import si.ralrorel.triglavalarm.data.model.warning.WarningList;
import si.ralrorel.triglavalarm.data.notification.WarningIntensity;
import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;

public class WarningViews {

    /**
     * Builds a placeholder WarningType. regionId is passed as both the first and the last
     * constructor argument, and the three middle arguments are null.
     */
    public static WarningType createUnknownWarningType(final int regionId) {
        final int backgroundColor = regionId;
        return new WarningType(regionId, null, null, null, backgroundColor);
    }

    /**
     * Returns null when the warning is null or its type id is missing from the data provider's
     * type map, so callers must check before adding the result. Otherwise it inflates a tile,
     * colours its body by intensity, tints the type icon and shows the type's short name.
     */
    public static RelativeLayout createWarningItemView(final Context context, final App app,
                                                       final LinearLayout parent,
                                                       final WarningDetails warning) {
        RelativeLayout view = null;

        if ((warning != null) && app.getDataProvider().getWarningTypeLinkedHashMap().containsKey(warning.getWarningTypeId())) {

            WarningType warningType = app.getDataProvider().getWarningTypeLinkedHashMap()
                    .get(warning.getWarningTypeId());

            // Find and set data
            final LayoutInflater warningTileInflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false, so the parent only supplies layout parameters and
            // the caller must add the view itself.
            view = (RelativeLayout) warningTileInflater.inflate(R.layout.dashboard_warning_item, parent,
                    false);
            // The warning is stored as the tag so a click handler can recover which warning this
            // tile shows.
            view.setTag(warning);

            RelativeLayout dashboardWarningItemLayout = view.findViewById(
                    R.id.dashboard_warning_item_layout);
            // The cast requires the layout's background to be a shape drawable; any other
            // background type throws ClassCastException.
            GradientDrawable dashboardWarningItemBackground = (GradientDrawable) dashboardWarningItemLayout
                    .getBackground();
            dashboardWarningItemBackground.setColor(getWarningColor(context, warningType));

            View dashboardWarningItemShadow = view.findViewById(
                    R.id.dashboard_warning_item_shadow);
            GradientDrawable dashboardWarningItemShadowBackground = (GradientDrawable) dashboardWarningItemShadow
                    .getBackground();
            // The shadow colour is fixed and does not depend on intensity, unlike the body colour
            // set above.
            dashboardWarningItemShadowBackground.setColor(ContextCompat.getColor(context, R.color.black_opacity30));

            ImageView dashboardWarningImage = view.findViewById(R.id.dashboard_warning_image);
            // getWarningIconRes throws for a type enum it does not list, so an unmapped type
            // aborts building the whole tile rather than producing a tile without an icon.
            Bitmap warningIconResBitmap = BitmapFactory.decodeResource(context.getResources(),
                    WarningViews.getWarningIconRes(
                            warningType.getWarningTypeEnum()));
            warningIconResBitmap = BitmapTinter.tintBitmap(ContextCompat.getColor(context, R.color.black_opacity30),
                    warningIconResBitmap);
            dashboardWarningImage.setImageBitmap(warningIconResBitmap);

            // The text view is looked up inside the inner coloured layout rather than from the
            // root tile.
            TextView dashboardWarningTextView = dashboardWarningItemLayout.findViewById(R.id.dasboard_warning_text);
            String warningText = warningType.getWarningShortName();
            dashboardWarningTextView.setText(warningText);
        }

        return view;
    }

    /**
     * A null argument fails with NullPointerException at the switch, before the default branch is
     * reached. The default branch throws for any constant outside these thirteen.
     */
    @DrawableRes
    public static int getWarningIconRes(final @NonNull WarningTypeEnum warningTypeEnum) {
        switch (warningTypeEnum) {
            case AVALANCHE:
                return R.drawable.warning_icon_avalanche;
            case COASTAL_EVENT:
                return R.drawable.warning_icon_coastal_event;
            case DANGER_FIRE:
                return R.drawable.warning_icon_fire;
            case HAIL:
                return R.drawable.warning_icon_hail;
            case HIGH_TEMPERATURE:
                return R.drawable.warning_icon_high_temperature;
            case LOW_TEMPERATURE:
                return R.drawable.warning_icon_low_temperature;
            case RAIN:
                return R.drawable.warning_icon_rain;
            case SNOW:
                return R.drawable.warning_icon_snow;
            case STORM:
                return R.drawable.warning_icon_storm;
            case WIND:
                return R.drawable.warning_icon_wind;
            case ICE:
                return R.drawable.warning_icon_ice;
            case WATER_FLUX:
                return R.drawable.warning_icon_water_flux;
            case WATER_LEVEL:
                return R.drawable.warning_icon_water_level;
            default:
                throw new InvalidOperationException("Unable to get warning icon resource from warning type: " +
                        warningTypeEnum);
        }
    }

    /**
     * Tints the circle shape with the intensity colour, and a null type gives the green default.
     * SRC_ATOP keeps the shape's alpha, so only its drawn pixels take the colour.
     */
    public static Drawable getWarningCircleDrawable(final @NonNull Context context,
                                                    final @Nullable WarningType warningType) {
        Drawable circle = ContextCompat.getDrawable(context, R.drawable.warning_circle_shape);
        circle.setColorFilter(getWarningColor(context, warningType), PorterDuff.Mode.SRC_ATOP);
        return circle;
    }

    /**
     * Mirrors getWarningIconRes with the large drawables, using the same thirteen cases and
     * failing the same way on null or unlisted values. A new warning type needs a case in both
     * switches.
     */
    public static int getWarningIconLargeRes(final @NonNull WarningTypeEnum warningTypeEnum) {
        switch (warningTypeEnum) {
            case AVALANCHE:
                return R.drawable.warning_icon_avalanche_large;
            case COASTAL_EVENT:
                return R.drawable.warning_icon_coastal_event_large;
            case DANGER_FIRE:
                // The large fire drawable is named danger_fire, while its small counterpart above
                // is named fire.
                return R.drawable.warning_icon_danger_fire_large;
            case HAIL:
                return R.drawable.warning_icon_hail_large;
            case HIGH_TEMPERATURE:
                return R.drawable.warning_icon_high_temperature_large;
            case LOW_TEMPERATURE:
                return R.drawable.warning_icon_low_temperature_large;
            case RAIN:
                return R.drawable.warning_icon_rain_large;
            case SNOW:
                return R.drawable.warning_icon_snow_large;
            case STORM:
                return R.drawable.warning_icon_storm_large;
            case WIND:
                return R.drawable.warning_icon_wind_large;
            case ICE:
                return R.drawable.warning_icon_ice_large;
            case WATER_FLUX:
                return R.drawable.warning_icon_water_flux_large;
            case WATER_LEVEL:
                return R.drawable.warning_icon_water_level_large;
            default:
                throw new InvalidOperationException("Unable to get large warning icon resource from warning type: " +
                        warningTypeEnum);
        }
    }

    /**
     * Chooses by the WarningIntensity enum rather than the integer intensity used by the other
     * methods. Null, and any value other than YELLOW, ORANGE or RED, give the green shape.
     */
    @DrawableRes
    public static int getNotificationCircleRes(final @NonNull Context context,
                                               final WarningIntensity warningIntensity) {

        return warningIntensity == null ?
                R.drawable.notification_warning_circle_green_shape :
                warningIntensity == WarningIntensity.YELLOW ?
                        R.drawable.notification_warning_circle_yellow_shape :
                        warningIntensity == WarningIntensity.ORANGE ?
                                R.drawable.notification_warning_circle_orange_shape :
                                warningIntensity == WarningIntensity.RED ?
                                        R.drawable.notification_warning_circle_red_shape :
                                        R.drawable.notification_warning_circle_green_shape;
    }

    /**
     * Maps the integer intensity to a colour. For example, intensity 3 gives R.color.orange, while
     * 1, 0, 5 or a negative value give green, as a null type does.
     */
    @ColorInt
    public static int getWarningColor(final @NonNull Context context,
                                      final @Nullable WarningType warningType) {
        final int backgroundColor;
        int defaultColor = ContextCompat.getColor(context, R.color.green);
        if (warningType != null) {
            final int intensity = warningType.getIntensity();

            switch (intensity) {
                case 2:
                    backgroundColor = ContextCompat.getColor(context, R.color.yellow);
                    break;
                case 3:
                    backgroundColor = ContextCompat.getColor(context, R.color.orange);
                    break;
                case 4:
                    backgroundColor = ContextCompat.getColor(context, R.color.red);
                    break;
                // Fallthrough
                case 1:
                default:
                    backgroundColor = defaultColor;
                    break;
            }
        } else {
            backgroundColor = defaultColor;
        }
        return backgroundColor;
    }

    /**
     * Uses the same intensity ladder as getWarningColor but with the non-selected palette. The two
     * switches must change together to keep selected and non-selected states matching.
     */
    @ColorInt
    public static int getWarningNonSelectedColor(final @NonNull Context context,
                                                 final @Nullable WarningType warningType) {
        final int backgroundColor;
        int defaultColor = ContextCompat.getColor(context, R.color.green_non_selected);
        if (warningType != null) {
            final int intensity = warningType.getIntensity();

            switch (intensity) {
                case 2:
                    backgroundColor = ContextCompat.getColor(context, R.color.yellow_non_selected);
                    break;
                case 3:
                    backgroundColor = ContextCompat.getColor(context, R.color.orange_non_selected);
                    break;
                case 4:
                    backgroundColor = ContextCompat.getColor(context, R.color.red_non_selected);
                    break;
                // Fallthrough
                case 1:
                default:
                    backgroundColor = defaultColor;
                    break;
            }
        } else {
            backgroundColor = defaultColor;
        }
        return backgroundColor;
    }

    /**
     * Returns a drawable id, so the locals backgroundColor and defaultColor hold drawable ids
     * here. Intensities 2 to 4 choose widget-specific circles. Intensity 1, other values and null
     * fall back to the plain warning_circle_shape rather than to a green widget circle.
     */
    @DrawableRes
    public static int getWidgetWarningCircleRes(final @Nullable WarningType warningType) {
        final int backgroundColor;
        int defaultColor = R.drawable.warning_circle_shape;
        if (warningType != null) {
            final int intensity = warningType.getIntensity();

            switch (intensity) {
                case 2:
                    backgroundColor = R.drawable.widget_warning_circle_yellow;
                    break;
                case 3:
                    backgroundColor = R.drawable.widget_warning_circle_orange;
                    break;
                case 4:
                    backgroundColor = R.drawable.widget_warning_circle_red;
                    break;
                // Fallthrough
                case 1:
                default:
                    backgroundColor = defaultColor;
                    break;
            }
        } else {
            backgroundColor = defaultColor;
        }
        return backgroundColor;
    }

    /**
     * Accumulates into the caller's maps, so entries from earlier calls survive: a region already
     * in warningTypeMap keeps its type unless this list brings a strictly higher intensity. A null
     * warningList throws NullPointerException. When CollectionUtils.isEmpty reports no regions,
     * both maps are left untouched.
     */
    public static void fillRegionWarnings(final App app,
                                          final Map<Integer, WarningType> warningTypeMap,
                                          final Map<Integer, RegionWarningGroup> regionWarningGroupMap,
                                          final WarningList warningList) {

        if (CollectionUtils.isEmpty(warningList.getRegionWarnings())) {
            return;
        }

        for (final RegionWarning regionWarning : warningList.getRegionWarnings()) {
            // A group is created for every listed region, even one with no details or only unknown
            // types. regionWarningGroupMap can therefore hold regions that have no entry in
            // warningTypeMap.
            if (!regionWarningGroupMap.containsKey(regionWarning.getRegionId())) {
                regionWarningGroupMap.put(regionWarning.getRegionId(), new RegionWarningGroup(regionWarning.getRegionId()));
            }

            final RegionWarningGroup regionWarningGroup = regionWarningGroupMap.get(regionWarning.getRegionId());

            if (CollectionUtils.isEmpty(regionWarning.getWarningDetailsList())) {
                continue;
            }

            for (final WarningDetails warning : regionWarning.getWarningDetailsList()) {
                // Details whose type id is unknown to the data provider are dropped: they are
                // neither added to the group nor considered for the region's type.
                if (app.getDataProvider().getWarningTypeLinkedHashMap().containsKey(warning.getWarningTypeId())) {
                    final WarningType warningType = app.getDataProvider().getWarningTypeLinkedHashMap()
                            .get(warning.getWarningTypeId());

                    regionWarningGroup.addWarningDetails(warning);

                    // The known warning type with the highest intensity seen for a region is kept;
                    // on equal intensity the earlier one stays.
                    if (!warningTypeMap.containsKey(regionWarning.getRegionId())
                            || warningTypeMap.get(regionWarning.getRegionId()).getIntensity() < warningType.getIntensity()) {
                        // For example, a region with details of intensity 2, then 4, then another
                        // 4 ends with the type of the first intensity-4 detail.
                        warningTypeMap.put(regionWarning.getRegionId(), warningType);
                    }
                }
            }
        }
    }
}
