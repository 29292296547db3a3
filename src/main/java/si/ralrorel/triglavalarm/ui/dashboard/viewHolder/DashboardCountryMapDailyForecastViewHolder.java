/*
 * Dashboard list item showing a country map with five region markers and the forecast of one
 * selected region. bind sizes the map from the screen width, stores the country data and warning
 * types, and calls showRegionForecast. That method starts a background MapBitmapTask to draw the
 * map highlighting the selected region, updates each marker's icon and temperatures, and rebuilds
 * the selected region's warnings and daily forecast rows. The task also loads region shapes into
 * regionAreas; the map's tap handler uses them to find the tapped region and pass it back through
 * showRegionForecast. Region ids run 1 to 5 and index the marker list and position tables as id
 * minus 1.
 */
package si.ralrorel.triglavalarm.ui.dashboard.viewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.collections.CollectionUtils;

import mapconfig.MapSize;

import regions.RegionArea;
import regions.RegionUtils;

import regionmap.RegionMapLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import app.navigation.ContentSource;
import app.navigation.ImageTheme;

import gestures.GestureListener;

import app.net.Analytics;
import app.net.BitmapTinter;
import app.net.DateFormatter;
import app.net.WarningViews;
import app.net.WeatherIconResolver;

import warnings.WarningsListener;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardCountry;
import si.ralrorel.triglavalarm.data.model.dashboard.RegionalWeather;
import si.ralrorel.triglavalarm.data.model.dashboard.VisualForecast;
import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;
import si.ralrorel.triglavalarm.ui.common.view.DailyForecastRow;
import si.ralrorel.triglavalarm.ui.common.view.ProbabilityVisualForecastRow;
import si.ralrorel.triglavalarm.ui.dashboard.adapter.FavoriteItemListener;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public class DashboardCountryMapDailyForecastViewHolder extends RecyclerView.ViewHolder {
    private final Context context;

    @BindView(R.id.last_refreshed_text)
    TextView lastRefreshedTextView;
    @BindView(R.id.country_general_map_image)
    ImageView generalMapImage;
    @BindView(R.id.warnings_layout)
    LinearLayout regionWarningsLinearLayout;
    @BindView(R.id.region_forecast_title)
    TextView regionForecastTitleTextView;
    @BindView(R.id.region_forecast_layout)
    LinearLayout regionForecastLinearLayout;
    @BindView(R.id.precipitation_value_text)
    TextView precipitationText;

    // region status layouts
    private final List<RelativeLayout> regionLayouts;

    // estimated region positions in percentage of map image width and height
    private static final float[] regionXPercentages = {20f, 60f, 37f, 25f, 49f};
    /**
     * Pairs with regionXPercentages by index. For example, region 3 (index 2) has its marker
     * centred at 37% of the map width and 57% of its height.
     */
    private static final float[] regionYPercentages = {42f, 35f, 57f, 80f, 78f};
    /**
     * Set on the first drawn bitmap, so markers are positioned only once per holder and later
     * redraws leave them where they are.
     */
    private boolean regionsPositioned;

    /**
     * Written by MapBitmapTask on its background thread and read by the tap handler. It stays null
     * until the first task has loaded the shapes, so earlier taps select nothing.
     */
    private Map<Integer, RegionArea> regionAreas;
    private Map<Integer, WarningType> warningTypes;
    /**
     * Kept so that a tap-triggered showRegionForecast can work with the data from the last bind.
     */
    private DashboardCountry dashboardCountry;

    /**
     * Marker views have no bound fields. They are found by building the names region_status_1 to
     * region_status_5 and resolving them in the app package, so list index equals region id minus
     * 1. Each marker starts invisible until the task places it on the map.
     */
    public DashboardCountryMapDailyForecastViewHolder(Context context, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;

        this.regionLayouts = new ArrayList<>(5);
        for (int i = 1; i <= 5; i++) {
            String regionStatusLayoutId = "region_status_" + i;
            int resId = context.getResources().getIdentifier(regionStatusLayoutId, "id", "si.ralrorel.triglavalarm");
            // A missing id is only logged; the lookup and add below still run with it.
            if (resId == 0) {
                Log.d("DashboardCountryMapVH", "[onCreateView]: Resource was not found for image name " + regionStatusLayoutId);
            }

            RelativeLayout regionLayout = view.findViewById(resId);
            regionLayout.setVisibility(View.INVISIBLE);
            regionLayouts.add(regionLayout);
        }
    }

    private void showRegionForecast(Integer selectedRegionId, final WarningsListener listener) {
        App app = App.getInstance();

        if (dashboardCountry != null && !CollectionUtils.isEmpty(dashboardCountry.getWeatherRegionsList())) {
            try {
                // Only the selected id is passed. If the executor refuses the task, the exception
                // is swallowed and the previous bitmap stays shown, while the markers and forecast
                // below still update.
                new MapBitmapTask(context, generalMapImage, warningTypes, regionLayouts).execute(selectedRegionId);
            } catch (RejectedExecutionException ignored) {
            }

            int selectedWeatherImageResource = 0;
            int white = ContextCompat.getColor(context, R.color.white);

            for (final RegionalWeather regional : dashboardCountry.getWeatherRegionsList()) {
                // Each region's id picks its marker; for example, id 4 uses the marker at index 3.
                RelativeLayout rl = regionLayouts.get(regional.getRegionId() - 1);
                ImageView regionWeatherTypeImage = rl.findViewById(R.id.weather_type_image);
                TextView regionMinTemp = rl.findViewById(R.id.min_temperature_text);
                TextView regionMaxTemp = rl.findViewById(R.id.max_temperature_text);

                ImageTheme imageTheme = ImageTheme.LIGHT;

                float alpha = 1f;
                float alphaIds = 0.6f;
                // Unselected regions get 60% opacity on their temperatures and icon, while the
                // selected one stays at full opacity.
                if (regional.getRegionId() != selectedRegionId) {
                    alpha = alphaIds;
                }

                // set drawables
                regionMinTemp.setTextColor(white);
                regionMaxTemp.setTextColor(white);
                regionMinTemp.setAlpha(alpha);
                regionMaxTemp.setAlpha(alpha);
                regionWeatherTypeImage.setAlpha(alpha);
                selectedWeatherImageResource = WeatherIconResolver
                        .getWeatherIconSmall("DashboardCountryMapVH", context, regional.getWeatherTypeId(), imageTheme);
                regionWeatherTypeImage.setImageResource(selectedWeatherImageResource);

                // set temperatures
                regionMinTemp.setText(DateFormatter.formatTemperature(regional.getLowTemperature()));
                regionMaxTemp.setText(DateFormatter.formatTemperature(regional.getHighTemperature()));
            }

            int regionFcTitleId = 0;
            // Maps region ids 1 to 5 to the title string of that region's forecast.
            switch (selectedRegionId) {
                case 1:
                    regionFcTitleId = R.string.dashboard_country_forecast_sz;
                    break;
                case 2:
                    regionFcTitleId = R.string.dashboard_country_forecast_sv;
                    break;
                case 3:
                    regionFcTitleId = R.string.dashboard_country_forecast_central;
                    break;
                case 4:
                    regionFcTitleId = R.string.dashboard_country_forecast_jz;
                    break;
                case 5:
                    regionFcTitleId = R.string.dashboard_country_forecast_jv;
                    break;
            }

            //fill selected region forecast
            regionForecastTitleTextView.setText(regionFcTitleId);
            // Both containers are emptied before refilling, since every tap reuses the same views
            // and would otherwise stack another set of rows.
            regionWarningsLinearLayout.removeAllViews();
            regionForecastLinearLayout.removeAllViews();

            if (!CollectionUtils.isEmpty(dashboardCountry.getWeatherRegionsList())) {
                for (final RegionalWeather regional : dashboardCountry.getWeatherRegionsList()) {
                    if (regional.getRegionId() == selectedRegionId) {
                        precipitationText.setText(DateFormatter.formatPrecipitation(regional.getFallProbability()));
                        regionWarningsLinearLayout.removeAllViews();
                        //fill warnings layout
                        if (!CollectionUtils.isEmpty(regional.getWarningDetailsList())) {
                            int warningsCounter = 0;
                            for (final WarningDetails regionWarningType : regional.getWarningDetailsList()) {
                                warningsCounter++;
                                // At most five warnings are shown; the sixth ends the loop.
                                if (warningsCounter > 5) {
                                    break;
                                }
                                final RelativeLayout warningsItemView = WarningViews.createWarningItemView(
                                        context, app, regionWarningsLinearLayout, regionWarningType);
                                // A null item from the factory is skipped but still counts toward
                                // the five.
                                if (warningsItemView != null) {
                                    regionWarningsLinearLayout.addView(warningsItemView);

                                    if (listener != null) {
                                        warningsItemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Passes the region's whole warning list plus the
                                                // WarningDetails stored in the tapped view's tag, so
                                                // the listener learns which entry was chosen.
                                                listener.onWarningsSelected(regional.getWarningDetailsList(), (WarningDetails) view.getTag(), true);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        //fill daily forecast layout
                        if (!CollectionUtils.isEmpty(regional.getForecasts())) {
                            DailyForecastRow forecastRow;
                            for (int i = 0; i < regional.getForecasts().size(); i++) {
                                VisualForecast forecast = regional.getForecasts().get(i);
                                // The last argument is false only for the first row; with three
                                // forecasts it is false, true, true.
                                forecastRow = new ProbabilityVisualForecastRow(context, regionForecastLinearLayout, ContentSource.Dashboard, app, listener, forecast, false, false, i > 0);
                                regionForecastLinearLayout.addView(forecastRow.getView());
                            }
                        }
                        // Only the first entry with the selected id fills the details.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each call installs a new touch listener that captures the two listeners given here,
     * replacing the one from any earlier bind.
     */
    public void bind(DashboardCountry dashboardCountry, int dashboardSelectedRegionId,
                     Map<Integer, WarningType> warningTypes, final FavoriteItemListener favoriteItemListener, final WarningsListener favoriteWarningsListener) {

        // The map height is the screen width in pixels times MAP_IMAGE_HEIGHT_PERCENTAGE, so the
        // map keeps one aspect ratio whatever the device.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        // set map layout height
        generalMapImage.getLayoutParams().height =
                (int) (metrics.widthPixels * ReusableConsts.MAP_IMAGE_HEIGHT_PERCENTAGE);

        // These must be set before showRegionForecast, which reads both fields and hands
        // warningTypes to the task.
        this.dashboardCountry = dashboardCountry;
        this.warningTypes = warningTypes;
        lastRefreshedTextView.setText(DateFormatter.formatUpdateTime(context, dashboardCountry.getOutputHeader().getLastRefreshDateDate()));

        // fill data and listeners
        showRegionForecast(dashboardSelectedRegionId, favoriteWarningsListener);

        // A single tap is tested against each region shape. Every region whose shape contains the
        // touched pixel is shown, reported to favoriteItemListener and logged to analytics.
        // Returning true consumes the tap even when it hits no region.
        generalMapImage.setOnTouchListener(new GestureListener(context) {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (regionAreas != null) {
                    for (RegionArea regionArea : regionAreas.values()) {
                        if (BitmapTinter.isPixelTouched(regionArea.getShape(), generalMapImage, event)) {
                            Log.d("DashboardCountryMapVH", "region clicked " + regionArea.getRegionId());
                            int regionId = regionArea.getRegionId();

                            // show current region forecast
                            showRegionForecast(regionId, favoriteWarningsListener);

                            // notify region selection
                            favoriteItemListener.onLocationSelected(regionId);

                            Analytics.logEvent(R.string.event_dashboard_region_selection, String.valueOf(regionId));
                        }
                    }
                }
                return true;
            }
        });
    }

    // AsyncTask drawing the region map bitmap in the background
    private class MapBitmapTask extends AsyncTask<Integer, Void, Bitmap> {
        private final Context context;
        private final Map<Integer, WarningType> warningTypes;
        private final ImageView imageView;
        private final List<RelativeLayout> regionLayouts;

        MapBitmapTask(Context context, ImageView imageView,
                      Map<Integer, WarningType> warningTypes, List<RelativeLayout> regionLayouts) {
            this.context = context;
            this.imageView = imageView;
            this.warningTypes = warningTypes;
            this.regionLayouts = regionLayouts;
        }

        /**
         * Runs off the UI thread. It loads the large region shapes into the outer regionAreas
         * field, then draws the map with the warning types, highlighting the region passed as
         * first argument.
         */
        @Override
        protected Bitmap doInBackground(Integer... favoriteRegionIds) {
            regionAreas = RegionMapLoader.loadRegionAreas(context, MapSize.LARGE);

            Integer selectedRegionId = null;
            Integer hotSpotRegionId = null;

            if (favoriteRegionIds != null && favoriteRegionIds.length > 0) {
                selectedRegionId = favoriteRegionIds[0];
            }
            if (favoriteRegionIds != null && favoriteRegionIds.length > 1) {
                hotSpotRegionId = favoriteRegionIds[1];
            }

            Log.d("DashboardCountryMapVH", "DrawMapBitmapsTask execute");
            return RegionMapLoader.drawMap(context, regionAreas,
                    warningTypes, selectedRegionId);
        }

        /**
         * Runs on the UI thread; a null bitmap leaves the image and markers as they were.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);

                if (!regionsPositioned) {
                    regionsPositioned = true;
                    // Positioning is posted so it runs after layout, when the image and markers
                    // report real sizes.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // position to default region positions in percentage
                            float imgWidth = imageView.getWidth();
                            float imgHeight = imageView.getHeight();
                            float imgOffsetLeft = imageView.getX();
                            float imgOffsetTop = imageView.getY();

                            for (Integer regionId : RegionUtils.getRegions().keySet()) {
                                // Only ids that RegionUtils accepts as valid are placed.
                                if (RegionUtils.isValidRegion(regionId)) {
                                    int regionIndex = regionId - 1;

                                    float regionWidth = regionLayouts.get(regionIndex).getWidth();
                                    float regionHeight = regionLayouts.get(regionIndex).getHeight();

                                    // Centres the marker on its percentage point. For a 1000×600
                                    // image at offset (0,0), region 1 at 20%/42% and a 100×40
                                    // marker: x = 10·20 − 50 = 150 and y = 6·42 − 20 = 232.
                                    float xPos = (imgWidth / 100f) * regionXPercentages[regionIndex] - regionWidth / 2f + imgOffsetLeft;
                                    float yPos = (imgHeight / 100f) * regionYPercentages[regionIndex] - regionHeight / 2f + imgOffsetTop;

                                    regionLayouts.get(regionIndex).setX(xPos);
                                    regionLayouts.get(regionIndex).setY(yPos);
                                    regionLayouts.get(regionIndex).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            }
            // Requests a garbage collection after every finished task, whether or not a bitmap was
            // drawn.
            System.gc();
        }
    }
}
