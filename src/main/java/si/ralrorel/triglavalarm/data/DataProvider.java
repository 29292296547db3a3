/*
 * Loads the app's data from the retrofit services and keeps it in caches. Code tables go to a disk
 * cache and into static maps. Forecasts, warnings, webcams, favorites and user settings go to
 * timed wrappers built on one memory cache. Most getters build a key, often with the day of month,
 * read the cache, and on a miss or forced sync call a service, store the body and pass it to the
 * callback. Startup compares the server's DataValidity stamps with the stored ones, removes stale
 * disk entries and reloads, joining parallel async callbacks through static flags and counters.
 * Favorite and warning-setting writes call the server, then drop cached entries so the next read
 * refetches.
 */
package si.ralrorel.triglavalarm.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import app.collections.CollectionUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.network.StringUtils;

import cachebuilder.CacheFactory;

import cache.Cache;

import callbacks.DataCallback;
import callbacks.SuccessCallback;

import retrofit2.Call;
import retrofit2.Callback;

import timedcache.TimedCache;

import retrofit2.Response;

import si.ralrorel.triglavalarm.data.enums.PurposeEnum;
import si.ralrorel.triglavalarm.data.enums.ServiceCallStatusEnum;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;
import si.ralrorel.triglavalarm.data.model.base.InputHeader;
import si.ralrorel.triglavalarm.data.model.codes.DataValidity;
import si.ralrorel.triglavalarm.data.model.codes.HydroStation;
import si.ralrorel.triglavalarm.data.model.codes.HydroStationList;
import si.ralrorel.triglavalarm.data.model.codes.Location;
import si.ralrorel.triglavalarm.data.model.codes.LocationList;
import si.ralrorel.triglavalarm.data.model.codes.Region;
import si.ralrorel.triglavalarm.data.model.codes.RegionList;
import si.ralrorel.triglavalarm.data.model.codes.WarningType;
import si.ralrorel.triglavalarm.data.model.codes.WarningTypeList;
import si.ralrorel.triglavalarm.data.model.codes.WeatherType;
import si.ralrorel.triglavalarm.data.model.codes.WeatherTypeList;
import si.ralrorel.triglavalarm.data.model.consultantPage.ConsultantData;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardCountry;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocation;
import si.ralrorel.triglavalarm.data.model.dashboard.DashboardLocationList;
import si.ralrorel.triglavalarm.data.model.dayData.DayData;
import si.ralrorel.triglavalarm.data.model.hydro.HydroStationDetailsList;
import si.ralrorel.triglavalarm.data.model.hydro.SwimmingHydroStationList;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRange;
import si.ralrorel.triglavalarm.data.model.mountains.MountainRangeList;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenter;
import si.ralrorel.triglavalarm.data.model.skicenter.SkiCenterList;
import si.ralrorel.triglavalarm.data.model.user.SetUserNotificationIntervalInput;
import si.ralrorel.triglavalarm.data.model.user.SetUserNotificationIntervalOutput;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteInput;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOrderInput;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;
import si.ralrorel.triglavalarm.data.model.user.UserNotificationIntervalOutput;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSetting;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSettingInput;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSettingOutput;
import si.ralrorel.triglavalarm.data.model.warning.WarningList;
import si.ralrorel.triglavalarm.data.model.weather.WeatherMap;
import si.ralrorel.triglavalarm.data.model.webcams.SkiCenterWebcamList;
import si.ralrorel.triglavalarm.data.model.webcams.WebcamList;
import si.ralrorel.triglavalarm.data.model.widget.WidgetLocationList;
import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;
import si.ralrorel.triglavalarm.data.task.LoadHtmlContentTask;
import si.ralrorel.triglavalarm.data.utils.ForecastHelper;
import si.ralrorel.triglavalarm.ui.widgets.WidgetType;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

/**
 * Instance state is the caches, the service holder and the user id. The code maps, the stored
 * stamps and the completion flags are static, so every DataProvider in the process shares them,
 * and a second instance sees the maps the first one loaded. Results arrive through callbacks
 * rather than return values, except from the map getters.
 */
public class DataProvider {

    private static final String TAG = "DataProvider";

    /**
     * Every cache key begins with this prefix. Keys with {0}, {1} and {2} are filled by
     * MessageFormat.format, which formats numbers for the default locale. Day 14 gives "14", but a
     * location id of 12345 gives "12,345" in an English locale, so a key stays the same only while
     * the locale does.
     */
    private static final String CACHE_KEY_PREFIX = "si.ralrorel.triglavalarm.bucketCache.key.";
    /**
     * Key of the stored server stamps. getLastUpdateDateFromCache reads it from diskCache.
     * checkDataValidity and initialLoadCodesData write the server's stamps there after the
     * comparison has started.
     */
    private static final String CACHE_UPDATE_KEY = CACHE_KEY_PREFIX + "cacheUpdate";
    private static final String DUAL_CACHE_NAME = "si.ralrorel.triglavalarm.bucketCache";
    /**
     * Keys of the code maps in diskCache. The load methods read them. clearCodesCache and
     * checkInitialCodesData remove them when the server stamps are newer, which sends the next
     * load to the server.
     */
    private static final String LOCATIONS_KEY = CACHE_KEY_PREFIX + "locations";
    private static final String HYDRO_STATIONS_KEY = CACHE_KEY_PREFIX + "hydroStations";
    private static final String REGIONS_KEY = CACHE_KEY_PREFIX + "regions";
    private static final String WEATHER_TYPES_KEY = CACHE_KEY_PREFIX + "weatherTypesKey";
    private static final String WARNING_TYPES_KEY = CACHE_KEY_PREFIX + "warningTypesKey";
    /**
     * The placeholders are location id, showImages and day of month. For example, id 7, true and
     * day 14 give the suffix dashboardLocationsList-7-true-14. Each combination is cached apart,
     * and a new day starts with a new key.
     */
    private static final String DASHBOARD_LOCATIONS_LIST_KEY = CACHE_KEY_PREFIX + "dashboardLocationsList-{0}-{1}-{2}";
    /**
     * Location id, purpose and day of month, in the order getHydroStationsDetailsData passes them.
     */
    private static final String HYDRO_STATIONS_DETAILS_LIST_KEY = CACHE_KEY_PREFIX + "hydroStationsDetailsList-{0}-{1}-{2}";
    /**
     * Only the day of month varies. Favorites ordering is applied after the read, so it is not
     * part of the key.
     */
    private static final String MOUNTAINS_LIST_KEY = CACHE_KEY_PREFIX + "mountainsList-{0}";
    /**
     * Location id, purpose and day of month, as for the hydro details key. These entries are kept
     * in velmeRaCache.
     */
    private static final String SKI_RESORTS_LIST_KEY = CACHE_KEY_PREFIX + "skiResortsList-{0}-{1}-{2}";
    /**
     * The two webcam keys are fixed and are used on memoryCache directly, without an expiry
     * wrapper. clearWebcamsCache removes them when the webcams stamp is newer.
     */
    private static final String WEBCAMS_LOCATIONS_KEY = CACHE_KEY_PREFIX + "webcamsLocations";
    private static final String WEBCAMS_SKI_RESORTS_KEY = CACHE_KEY_PREFIX + "webcamsVelmeRa";
    /**
     * Keyed only by day of month, like the swimming, warnings and radar keys below.
     */
    private static final String DASHBOARD_COUNTRY_KEY = CACHE_KEY_PREFIX + "dashboardCountry-{0}";
    private static final String SWIMMING_HYDRO_STATIONS_KEY = CACHE_KEY_PREFIX + "swimmingHydroStationsList-{0}";
    private static final String WARNINGS_LIST_KEY = CACHE_KEY_PREFIX + "warningsList-{0}";
    private static final String RADAR_MAPS_KEY = CACHE_KEY_PREFIX + "radarMaps-{0}";
    /**
     * Filled with the favorite type's string form, which gives one entry per UserFavoriteTypeEnum
     * constant. addFavorite, removeFavorite and replaceFavorites remove that entry after their
     * server call.
     */
    private static final String FAVORITES_IDS_KEY = CACHE_KEY_PREFIX + "favoritesIds-{0}";
    /**
     * Fixed keys in userWarningSettingCache. They contain no user id and hold the values for the
     * id this instance sends.
     */
    private static final String USER_WARNING_SETTING_KEY = CACHE_KEY_PREFIX + "userWarningSetting";
    private static final String USER_NOTIFICATION_INTERVAL_KEY = CACHE_KEY_PREFIX + "userNotificationInterval";
    /**
     * The article list uses one fixed key. The CSS key embeds the page url, so there is one entry
     * per url.
     */
    private static final String ADVISORY_ARTICLES_LIST_KEY = CACHE_KEY_PREFIX + "advisoryArticlesList";
    private static final String ADVISORY_ARTICLE_CSS_KEY = CACHE_KEY_PREFIX + "advisoryArticleCss-{0}";
    private static final String DAY_DATA_KEY = CACHE_KEY_PREFIX + "dayData-{0}";
    /**
     * The placeholder order differs from the other keys: day of month, widget type name, location
     * id. For example, day 3, type name N and location 42 give widget-3-N-42.
     */
    private static final String WIDGET_KEY = CACHE_KEY_PREFIX + "widget-{0}-{1}-{2}";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the size limit given to the disk cache builder.
     */
    private static final int MAX_SIZE_BYTES = 20 * 1024 * 1024; // 20MB

    /**
     * Code maps keyed by each record's id, in server order. Null means not yet loaded or a failed
     * load. The getters below replace null with an empty map and start a background load.
     * checkAllFetched tests the first four for null.
     */
    private static LinkedHashMap<Integer, Location> locationLinkedHashMap;
    private static LinkedHashMap<Integer, Region> regionLinkedHashMap;
    private static LinkedHashMap<Integer, WeatherType> weatherTypeLinkedHashMap;
    private static LinkedHashMap<Integer, WarningType> warningTypeLinkedHashMap;
    private static LinkedHashMap<Integer, HydroStation> hydroStationLinkedHashMap;
    /**
     * The stamps from the last getLastUpdateDateFromCache call that had a callback.
     * getDataValidity returns this value, which is null before the first such read.
     */
    private static DataValidity dataValidity;
    /**
     * Set false by fetchWebcams and true by the matching fetch's success.
     * checkIfWebcamsFetchFinished acts once both are true.
     */
    private static boolean isWebcamsVelmeRaFinished;
    private static boolean isWebcamsLocationsFinished;
    /**
     * Holder of the retrofit service interfaces. The service calls in this class go through its
     * fields.
     */
    Services services;
    /**
     * Counts the changes confirmed during the current addUserWarningSettings run. It is reset to 0
     * when the run starts, and checkAllUserWarningSettings compares it with the number of changes.
     */
    int userWarningSettingsCounter = 0;
    /**
     * diskCache holds the code maps and the stamps. Its entries are given no expiry here; they are
     * removed by stamp comparison instead.
     */
    private Cache diskCache;
    /**
     * memoryCache is the backing cache handed to every timed wrapper below, and it also holds the
     * two webcam lists directly.
     */
    private Cache memoryCache;
    Cache favoritesCache;
    private Cache dashboardCache;
    private Cache hydroStationDetailsCache;
    private Cache swimmingHydroStationCache;
    private Cache mountainsCache;
    private Cache velmeRaCache;
    private Cache warningsCache;
    private Cache weatherMapsCache;
    private Cache advisoryPagesCache;
    Cache userWarningSettingCache;
    private Cache dayDataCache;
    private Cache widgetCache;
    /**
     * The user id read from shared preferences, with an empty default when the key is absent. It
     * is sent with the favorites, dashboard, hydro, ski, widget and warning-setting requests.
     */
    String userId;
    /**
     * Join flags for the async removals in clearCodesCache, checkInitialCodesData and
     * clearWebcamsCache. They are static and reset at the start of each round, so two overlapping
     * rounds would share them.
     */
    private static boolean isLocationsCacheCleared;
    private static boolean isRegionsCacheCleared;
    private static boolean isWeatherTypesCacheCleared;
    private static boolean isCodesCacheCleared;
    private static boolean isWebcamsVelmeRaCacheCleared;
    private static boolean isWebcamsLocationsCacheCleared;
    private static boolean isHydroStationsCacheCleared;
    private static boolean isWarningTypesCacheCleared;

    public DataProvider(final Context context, Services retrofitServices, SharedPreferences sharedPreferences) {
        // The user id is read before any cache exists, so requests made later by this instance
        // carry it. setUserId can replace it only while it is blank.
        userId = sharedPreferences.getString(ReusableConsts.API_USER_ID_KEY, "");
        services = retrofitServices;

        // Both caches cap their entries at 1000. The disk cache also gets the context and the 20MB
        // limit.
        diskCache = CacheFactory.newBuilder()
                .maxItems(1000)
                .useDisk(context, MAX_SIZE_BYTES)
                .build();
        // memoryCache must be built before the wrappers below, because each wrapper is given it as
        // its backing cache. Moving the wrappers above this line would hand them null.
        memoryCache = CacheFactory.newBuilder()
                .maxItems(1000)
                .build();
        // Expiry per wrapper: 60 minutes for favorites, advisory pages, warning settings and day
        // data. 15 minutes for hydro details, swimming stations and mountains. 10 minutes for ski
        // centers and widgets. 5 minutes for dashboard, warnings and weather maps. Distinct key
        // names keep the wrappers' entries apart in the one memoryCache.
        favoritesCache = TimedCache.withExpiry(memoryCache, 60, TimeUnit.MINUTES);
        dashboardCache = TimedCache.withExpiry(memoryCache, 5, TimeUnit.MINUTES);
        hydroStationDetailsCache = TimedCache.withExpiry(memoryCache, 15, TimeUnit.MINUTES);
        swimmingHydroStationCache = TimedCache.withExpiry(memoryCache, 15, TimeUnit.MINUTES);
        mountainsCache = TimedCache.withExpiry(memoryCache, 15, TimeUnit.MINUTES);
        velmeRaCache = TimedCache.withExpiry(memoryCache, 10, TimeUnit.MINUTES);
        warningsCache = TimedCache.withExpiry(memoryCache, 5, TimeUnit.MINUTES);
        weatherMapsCache = TimedCache.withExpiry(memoryCache, 5, TimeUnit.MINUTES);
        advisoryPagesCache = TimedCache.withExpiry(memoryCache, 60, TimeUnit.MINUTES);
        userWarningSettingCache = TimedCache.withExpiry(memoryCache, 60, TimeUnit.MINUTES);
        dayDataCache = TimedCache.withExpiry(memoryCache, 60, TimeUnit.MINUTES);
        widgetCache = TimedCache.withExpiry(memoryCache, 10, TimeUnit.MINUTES);
    }

    /**
     * Fires the listener only once all four code maps are non-null. It is called after all four
     * loads have reported data, so it reports at most once per round. If any load leaves its map
     * null, the listener is never called.
     */
    private void checkAllFetched(FetchDataResultListener resultListener) {
        // The hydro station map is not part of this test. loadInitialCodesData waits for it
        // through its own flags.
        if (resultListener != null && locationLinkedHashMap != null && regionLinkedHashMap != null && warningTypeLinkedHashMap != null && weatherTypeLinkedHashMap != null) {
            Log.d(TAG, "checkAllFetched DONE");
            resultListener.onDataReceived();
        }
    }

    final void checkAllUserWarningSettings(SuccessCallback resultListener, int expectedCounterValue) {
        // Uses ==, so the listener fires on the call that brings the counter to the expected
        // number. With 3 changes it fires on the third confirmation, not on the first two.
        if (userWarningSettingsCounter == expectedCounterValue && resultListener != null) {
            resultListener.onSuccess();
        }
    }

    private void checkIfCodesCacheCleared(SuccessCallback resultListener) {
        // Each of the three removal callbacks calls this. The one that sets the last flag finds
        // all three true and notifies the listener. A removal that fails leaves its flag false, so
        // that round sends no onSuccess.
        if (isLocationsCacheCleared && isRegionsCacheCleared && isWeatherTypesCacheCleared) {
            if (resultListener != null) {
                resultListener.onSuccess();
            }
        }
    }

    private void checkIfWebcamsCacheCleared(SuccessCallback resultListener) {
        // Same join for the two webcam removals. The listener hears success only after both
        // memoryCache entries are gone.
        if (isWebcamsVelmeRaCacheCleared && isWebcamsLocationsCacheCleared) {
            if (resultListener != null) {
                resultListener.onSuccess();
            }
        }
    }

    private void checkIfWebcamsFetchFinished(SuccessCallback resultListener, DataValidity oldDataValidity, DataValidity newDataValidity, boolean updateDataValidityCache) {
        // Both webcam fetches call this after success, and only the second one to finish passes
        // the check.
        if (isWebcamsVelmeRaFinished && isWebcamsLocationsFinished) {
            // With updateDataValidityCache true, as checkWebcamsData passes, only the webcams
            // stamp is copied from the server stamps into the stored ones. The other stored stamps
            // keep their old values, so they still drive later code-table comparisons.
            if (oldDataValidity != null && newDataValidity != null && updateDataValidityCache) {
                oldDataValidity.setWebcams(newDataValidity.getWebcams());
                // The merged stamps are written to memoryCache under CACHE_UPDATE_KEY.
                memoryCache.put(CACHE_UPDATE_KEY, oldDataValidity);
            }
            if (resultListener != null) {
                resultListener.onSuccess();
            }
        }
    }

    private void checkInitialCodesCacheCleared(FetchDataResultListener resultListener) {
        // Join point for the three branches of checkInitialCodesData. The maps are loaded only
        // after all three removals are done, so a load cannot read an entry that is about to be
        // removed.
        if (isCodesCacheCleared && isHydroStationsCacheCleared && isWarningTypesCacheCleared) {
            loadInitialCodesData(resultListener);
        }
    }

    /**
     * Compare old results and update all records if necessary
     */
    private void checkInitialCodesData(DataValidity oldDataValidity, final DataValidity newDataValidity, final FetchDataResultListener resultListener) {
        // The flags are reset before any branch runs. Each branch sets its flag either at once,
        // when the stored stamp is not older, or after its removal succeeds, and then calls
        // checkInitialCodesCacheCleared. The call that finds all three set starts
        // loadInitialCodesData. When all three stamps are current, the third direct call starts
        // the load.
        isCodesCacheCleared = false;
        isHydroStationsCacheCleared = false;
        isWarningTypesCacheCleared = false;
        // A null stored value counts as outdated. For example, a stored cacheReloadDate of 100
        // against a server value of 120 fails 100 >= 120, so locations, regions and weather types
        // are removed. With 120 against 120 they are kept.
        if (oldDataValidity != null && oldDataValidity.getCacheReloadDate() >= newDataValidity.getCacheReloadDate()) {
            isCodesCacheCleared = true;
            checkInitialCodesCacheCleared(resultListener);
        } else {
            clearCodesCache(new SuccessCallback() {
                @Override
                public void onFailure(Throwable e) {
                    // A failed removal reports onReceiveFailed and leaves its flag unset, so the
                    // maps are not loaded in this round.
                    if (resultListener != null) {
                        resultListener.onReceiveFailed(e);
                    }
                }

                @Override
                public void onSuccess() {
                    // Clear successful
                    isCodesCacheCleared = true;
                    checkInitialCodesCacheCleared(resultListener);
                }
            });
        }

        // The hydroStationList stamp controls only the hydro station entry.
        if (oldDataValidity != null && oldDataValidity.getHydroStationList() >= newDataValidity.getHydroStationList()) {
            isHydroStationsCacheCleared = true;
            checkInitialCodesCacheCleared(resultListener);
        } else {
            diskCache.removeAsync(HYDRO_STATIONS_KEY, new SuccessCallback() {
                @Override
                public void onFailure(Throwable e) {
                    if (resultListener != null) {
                        resultListener.onReceiveFailed(e);
                    }
                }

                @Override
                public void onSuccess() {
                    // Clear successful
                    isHydroStationsCacheCleared = true;
                    checkInitialCodesCacheCleared(resultListener);
                }
            });
        }

        // The warnings stamp controls only the warning types entry.
        if (oldDataValidity != null && oldDataValidity.getWarnings() >= newDataValidity.getWarnings()) {
            isWarningTypesCacheCleared = true;
            checkInitialCodesCacheCleared(resultListener);
        } else {
            diskCache.removeAsync(WARNING_TYPES_KEY, new SuccessCallback() {
                @Override
                public void onFailure(Throwable e) {
                    if (resultListener != null) {
                        resultListener.onReceiveFailed(e);
                    }
                }

                @Override
                public void onSuccess() {
                    // Clear successful
                    isWarningTypesCacheCleared = true;
                    checkInitialCodesCacheCleared(resultListener);
                }
            });
        }
    }

    private void checkWebcams(DataValidity oldDataValidity, DataValidity newDataValidity, final SuccessCallback resultListener, final boolean updateDataValidityCache) {
        // When the stored webcams stamp is not older, success is reported without touching the
        // caches. Otherwise both webcam entries are removed. They are refetched only when a
        // listener was given. With a null listener, as checkDataValidity passes, they are just
        // removed, and the next webcam getter call loads them.
        if (oldDataValidity != null && oldDataValidity.getWebcams() >= newDataValidity.getWebcams()) {
            if (resultListener != null) {
                resultListener.onSuccess();
            }
        } else {
            clearWebcamsCache(new SuccessCallback() {
                @Override
                public void onFailure(Throwable e) {
                    if (resultListener != null) {
                        resultListener.onFailure(e);
                    }
                }

                @Override
                public void onSuccess() {
                    if (resultListener != null) {
                        // The refetch runs only with a listener, because its results are reported
                        // through that listener.
                        fetchWebcams(resultListener, oldDataValidity, newDataValidity, updateDataValidityCache);
                    }
                }
            });
        }
    }

    /**
     * Clears codes cache values (locations, regions, weather types)
     */
    private void clearCodesCache(final SuccessCallback resultListener) {
        try {
            // The flags are reset before the three removals start in parallel, and any one may
            // finish first. The listener gets onSuccess from the removal that completes the set,
            // and onFailure from each removal that fails.
            isLocationsCacheCleared = false;
            isRegionsCacheCleared = false;
            isWeatherTypesCacheCleared = false;
            diskCache.removeAsync(LOCATIONS_KEY, new SuccessCallback() {
                @Override
                public void onFailure(Throwable e) {
                    if (resultListener != null) {
                        resultListener.onFailure(e);
                    }
                }

                @Override
                public void onSuccess() {
                    isLocationsCacheCleared = true;
                    checkIfCodesCacheCleared(resultListener);
                }
            });
            diskCache.removeAsync(REGIONS_KEY, new SuccessCallback() {
                @Override
                public void onFailure(Throwable e) {
                    if (resultListener != null) {
                        resultListener.onFailure(e);
                    }
                }

                @Override
                public void onSuccess() {
                    isRegionsCacheCleared = true;
                    checkIfCodesCacheCleared(resultListener);
                }
            });
            diskCache.removeAsync(WEATHER_TYPES_KEY, new SuccessCallback() {
                @Override
                public void onFailure(Throwable e) {
                    if (resultListener != null) {
                        resultListener.onFailure(e);
                    }
                }

                @Override
                public void onSuccess() {
                    isWeatherTypesCacheCleared = true;
                    checkIfCodesCacheCleared(resultListener);
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while the removals are being started. These are
            // printed, and the listener is not called.
            e.printStackTrace();
        }
    }

    /**
     * Clears all webcams cache values
     */
    private void clearWebcamsCache(final SuccessCallback resultListener) {
        try {
            // Same join as clearCodesCache for the two webcam keys, removed from memoryCache
            // itself rather than from a timed wrapper.
            isWebcamsVelmeRaCacheCleared = false;
            isWebcamsLocationsCacheCleared = false;
            memoryCache.removeAsync(WEBCAMS_SKI_RESORTS_KEY, new SuccessCallback() {
                @Override
                public void onFailure(Throwable e) {
                    if (resultListener != null) {
                        resultListener.onFailure(e);
                    }
                }

                @Override
                public void onSuccess() {
                    isWebcamsVelmeRaCacheCleared = true;
                    checkIfWebcamsCacheCleared(resultListener);
                }
            });
            memoryCache.removeAsync(WEBCAMS_LOCATIONS_KEY, new SuccessCallback() {
                @Override
                public void onFailure(Throwable e) {
                    if (resultListener != null) {
                        resultListener.onFailure(e);
                    }
                }

                @Override
                public void onSuccess() {
                    isWebcamsLocationsCacheCleared = true;
                    checkIfWebcamsCacheCleared(resultListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the per-user lists for the changed favorite type: dashboard locations, ski centers or
     * hydro station details. Mountain ranges need no clearing, because getMountainsDataOrdered
     * reorders by favorites on every read. The default branch calls resultListener without a null
     * check, so callers pass a non-null listener.
     */
    final void favoritesChangedClearCache(@NonNull UserFavoriteTypeEnum type, final SuccessCallback resultListener) {
        // Clear appropriate cache
        switch (type) {
            case LOCATIONS:
                dashboardCache.clear(resultListener);
                break;
            case SKI_CENTERS:
                velmeRaCache.clear(resultListener);
                break;
            case HYDRO_STATIONS:
                hydroStationDetailsCache.clear(resultListener);
                break;
            case MOUNTAIN_RANGES:
            default:
                resultListener.onSuccess();
                break;
        }
    }

    /**
     * Fetch all webcams details from server
     */
    private void fetchWebcams(final SuccessCallback resultListener, final DataValidity oldDataValidity, final DataValidity newDataValidity, final boolean updateDataValidityCache) {
        // Both flags are reset and both fetches start at once; the second success runs the finish
        // check. The fetches pass forceOnlineSync false, but they run only after clearWebcamsCache
        // has removed both entries, so each misses the cache and goes to the server.
        isWebcamsVelmeRaFinished = false;
        isWebcamsLocationsFinished = false;
        getWebcamsData(new DataCallback<WebcamList>() {
            @Override
            public void onFailure(Throwable e) {
                if (resultListener != null) {
                    resultListener.onFailure(e);
                }
            }

            @Override
            public void onSuccess(WebcamList object) {
                isWebcamsLocationsFinished = true;
                checkIfWebcamsFetchFinished(resultListener, oldDataValidity, newDataValidity, updateDataValidityCache);
            }
        });

        getSkiCentersWebcamsData(new DataCallback<SkiCenterWebcamList>() {
            @Override
            public void onFailure(Throwable e) {
                if (resultListener != null) {
                    resultListener.onFailure(e);
                }
            }

            @Override
            public void onSuccess(SkiCenterWebcamList object) {
                isWebcamsVelmeRaFinished = true;
                checkIfWebcamsFetchFinished(resultListener, oldDataValidity, newDataValidity, updateDataValidityCache);
            }
        });
    }

    /**
     * Reports an HTTP error status to the listener. True when the response had one.
     */
    private static boolean reportedHttpError(Response<?> response, SuccessCallback resultListener) {
        // Retrofit's isSuccessful is true for codes 200 to 299. Any other code, such as 404, is
        // reported as an exception with the message "HTTP 404", and the method returns true so the
        // caller stops.
        if (response.isSuccessful()) {
            return false;
        }
        if (resultListener != null) {
            resultListener.onFailure(new Exception("HTTP " + response.code()));
        }
        return true;
    }

    final boolean isRequestSuccess(BaseOutputModel outputModel) {
        // The checks short-circuit, so a null body, header or status gives false instead of an
        // exception. Only ServiceCallStatusEnum.SUCCESS counts.
        return outputModel != null &&
                outputModel.getOutputHeader() != null &&
                outputModel.getOutputHeader().getServiceCallStatus() != null &&
                outputModel.getOutputHeader().getServiceCallStatus() == ServiceCallStatusEnum.SUCCESS;
    }

    /**
     * Fetch and save codes data (Locations, regions, weather types, warning types)
     */
    private void loadCodesData(final FetchDataResultListener resultListener) {
        // A failed load is reported upward at once. Successes are counted, and checkAllFetched
        // runs only after all four loads have reported data.
        final int[] finishedLoaders = new int[1];
        // A one-element array holds the count because the anonymous listener cannot assign a
        // captured local. The array reference is final, but its slot can change.
        final FetchDataResultListener fetchDataResultListener = new FetchDataResultListener() {
            @Override
            public void onDataReceived() {
                finishedLoaders[0]++;
                // Only successes are counted. If three loads succeed and one fails, the count
                // stays at 3, checkAllFetched is not called, and the caller sees just the failure.
                // Four successes still notify nobody if a load left its map null, as an empty
                // server list for locations does on a first run.
                if (finishedLoaders[0] == 4) {
                    checkAllFetched(resultListener);
                }
            }

            @Override
            public void onReceiveFailed(Throwable exception) {
                if (resultListener != null) {
                    resultListener.onReceiveFailed(exception);
                }
            }
        };
        // The four loads start together and may finish in any order, which is why a counter is
        // used instead of chaining them.
        loadLocationsData(fetchDataResultListener);
        loadRegionsData(fetchDataResultListener);
        loadWarningTypesData(fetchDataResultListener);
        loadWeatherTypesData(fetchDataResultListener);
    }

    /**
     * Load hydro stations data from cache and if necessary from server (hydro stations are loaded with different service then other codes data!)
     *
     * @param resultListener - result listener for onDataReceived and onFailed events
     */
    private void loadHydroStationsCodesData(final FetchDataResultListener resultListener) {
        Type type = new TypeToken<LinkedHashMap<Integer, HydroStation>>() {
        }.getType();
        // The TypeToken gives diskCache.get the full generic type LinkedHashMap<Integer,
        // HydroStation>, which a plain Class object cannot express.
        diskCache.get(HYDRO_STATIONS_KEY, type, new DataCallback<LinkedHashMap<Integer, HydroStation>>() {
            @Override
            public void onFailure(Throwable e) {
                hydroStationLinkedHashMap = null;
                if (resultListener != null) {
                    resultListener.onReceiveFailed(e);
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<Integer, HydroStation> object) {
                // A non-null cached map is used as is. A null result means the entry is missing,
                // so the server is asked.
                if (object != null) {
                    // Hydro stations already in cache
                    hydroStationLinkedHashMap = object;
                    if (resultListener != null) {
                        resultListener.onDataReceived();
                    }
                } else {
                    services.hydroStationService.listHydroStations()
                            .enqueue(new Callback<HydroStationList>() {
                                @Override
                                public void onFailure(Call<HydroStationList> call, Throwable t) {
                                    hydroStationLinkedHashMap = null;

                                    if (resultListener != null) {
                                        resultListener.onReceiveFailed(t);
                                    }
                                }

                                @Override
                                public void onResponse(Call<HydroStationList> call, Response<HydroStationList> response) {
                                    // Unlike the location, region and type loads, a null or empty
                                    // server list counts as a failure here, and the static map
                                    // keeps its previous value.
                                    if (response == null || response.body() == null || CollectionUtils.isEmpty(response.body().getHydroStationList())) {
                                        if (resultListener != null) {
                                            resultListener.onReceiveFailed(new Exception("No data"));
                                        }
                                    } else {
                                        // Keyed by hydro station id, in server order. A repeated
                                        // id keeps its first position but holds the later
                                        // station's data.
                                        hydroStationLinkedHashMap = new LinkedHashMap<>();
                                        for (HydroStation location : response.body().getHydroStationList()) {
                                            hydroStationLinkedHashMap.put(location.getHydroStationId(), location);
                                        }
                                        // The listener hears success only after the disk write
                                        // succeeds. A failed write is logged and reported as "No
                                        // data", even though the static map is already filled for
                                        // this session.
                                        diskCache.putAsync(HYDRO_STATIONS_KEY, hydroStationLinkedHashMap, new SuccessCallback() {
                                            @Override
                                            public void onFailure(Throwable e) {
                                                Log.e(TAG, e.getMessage(), e);
                                                if (resultListener != null) {
                                                    resultListener.onReceiveFailed(new Exception("No data"));
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (resultListener != null) {
                                                    resultListener.onDataReceived();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                }
            }
        });
    }

    private void loadInitialCodesData(final FetchDataResultListener resultListener) {
        // Index 0 marks the code tables as done and index 1 the hydro stations. Whichever finishes
        // second sees the other's flag and reports. For example, the hydro stations finish first
        // and set index 1; the code tables then see it and call onDataReceived. A failure on
        // either side is forwarded at once.
        final boolean[] dataFetched = new boolean[2];
        loadCodesData(new FetchDataResultListener() {
            @Override
            public void onDataReceived() {
                if (dataFetched[1]) {
                    if (resultListener != null) {
                        resultListener.onDataReceived();
                    }
                } else {
                    dataFetched[0] = true;
                }
            }

            @Override
            public void onReceiveFailed(Throwable exception) {
                if (resultListener != null) {
                    resultListener.onReceiveFailed(exception);
                }
            }
        });
        loadHydroStationsCodesData(new FetchDataResultListener() {
            @Override
            public void onDataReceived() {
                if (dataFetched[0]) {
                    if (resultListener != null) {
                        resultListener.onDataReceived();
                    }
                } else {
                    dataFetched[1] = true;
                }
            }

            @Override
            public void onReceiveFailed(Throwable exception) {
                if (resultListener != null) {
                    resultListener.onReceiveFailed(exception);
                }
            }
        });
    }

    /**
     * Load locations data from cache and if necessary from server
     *
     * @param resultListener - result listener for onDataReceived and onFailed events
     */
    public void loadLocationsData(final FetchDataResultListener resultListener) {
        Type type = new TypeToken<LinkedHashMap<Integer, Location>>() {
        }.getType();
        // Same cache-then-server pattern as the hydro station load. The map type is passed through
        // a TypeToken.
        diskCache.get(LOCATIONS_KEY, type, new DataCallback<LinkedHashMap<Integer, Location>>() {
            @Override
            public void onFailure(Throwable e) {
                locationLinkedHashMap = null;
                if (resultListener != null) {
                    resultListener.onReceiveFailed(e);
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<Integer, Location> object) {
                if (object != null) {
                    // Locations already in cache
                    locationLinkedHashMap = object;
                    if (resultListener != null) {
                        resultListener.onDataReceived();
                    }
                } else {
                    services.locationsService.listLocations()
                            .enqueue(new Callback<LocationList>() {
                                @Override
                                public void onFailure(Call<LocationList> call, Throwable t) {
                                    locationLinkedHashMap = null;

                                    if (resultListener != null) {
                                        resultListener.onReceiveFailed(t);
                                    }
                                }

                                @Override
                                public void onResponse(Call<LocationList> call, Response<LocationList> response) {
                                    // Only a non-empty list replaces the static map. Otherwise the
                                    // previous map stays, which is null on a first run.
                                    if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().getLocationList())) {
                                        locationLinkedHashMap = new LinkedHashMap<>();
                                        for (Location location : response.body().getLocationList()) {
                                            // NFD splits a letter such as Č into C plus a
                                            // combining caron. The regex drops the combining
                                            // marks, and the result is lowercased in the default
                                            // locale, so "Črna" becomes "crna". The source is the
                                            // location's string form.
                                            location.setNormalizedName(Normalizer.normalize(location.toString(), Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase());
                                            locationLinkedHashMap.put(location.getLocationId(), location);
                                        }
                                        // The write result is ignored, so the listener is told
                                        // about the data whether or not the map reached disk.
                                        diskCache.putAsync(LOCATIONS_KEY, locationLinkedHashMap, new SuccessCallback() {
                                            @Override
                                            public void onFailure(Throwable e) {
                                            }

                                            @Override
                                            public void onSuccess() {
                                            }
                                        });
                                    }

                                    // Runs after any server response, including an empty one, so
                                    // loadCodesData counts this load as done even when the map was
                                    // not rebuilt.
                                    if (resultListener != null) {
                                        resultListener.onDataReceived();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Mirrors loadLocationsData for regions, without name normalization. It uses the cached map if
     * present; otherwise it fetches the server list keyed by region id, makes a best-effort disk
     * write, and calls onDataReceived after any response.
     */
    private void loadRegionsData(final FetchDataResultListener resultListener) {
        Type type = new TypeToken<LinkedHashMap<Integer, Region>>() {
        }.getType();
        diskCache.get(REGIONS_KEY, type, new DataCallback<LinkedHashMap<Integer, Region>>() {
            @Override
            public void onFailure(Throwable e) {
                regionLinkedHashMap = null;
                if (resultListener != null) {
                    resultListener.onReceiveFailed(e);
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<Integer, Region> object) {
                if (object != null) {
                    // Region codes already in cache
                    regionLinkedHashMap = object;
                    if (resultListener != null) {
                        resultListener.onDataReceived();
                    }
                } else {
                    // Regions come from the locations service, the same service that serves the
                    // location list.
                    services.locationsService.listRegions()
                            .enqueue(new Callback<RegionList>() {
                                @Override
                                public void onFailure(Call<RegionList> call, Throwable t) {
                                    regionLinkedHashMap = null;

                                    if (resultListener != null) {
                                        resultListener.onReceiveFailed(t);
                                    }
                                }

                                @Override
                                public void onResponse(Call<RegionList> call, Response<RegionList> response) {
                                    if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().getRegionList())) {
                                        regionLinkedHashMap = new LinkedHashMap<>();
                                        for (Region region : response.body().getRegionList()) {
                                            regionLinkedHashMap.put(region.getRegionId(), region);
                                        }
                                        diskCache.putAsync(REGIONS_KEY, regionLinkedHashMap, new SuccessCallback() {
                                            @Override
                                            public void onFailure(Throwable e) {
                                            }

                                            @Override
                                            public void onSuccess() {
                                            }
                                        });
                                    }

                                    if (resultListener != null) {
                                        resultListener.onDataReceived();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Same pattern for warning types, keyed by warning type id. It is public so other classes can
     * reload this map.
     */
    public void loadWarningTypesData(final FetchDataResultListener resultListener) {
        Type type = new TypeToken<LinkedHashMap<Integer, WarningType>>() {
        }.getType();
        diskCache.get(WARNING_TYPES_KEY, type, new DataCallback<LinkedHashMap<Integer, WarningType>>() {
            @Override
            public void onFailure(Throwable e) {
                warningTypeLinkedHashMap = null;
                if (resultListener != null) {
                    resultListener.onReceiveFailed(e);
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<Integer, WarningType> object) {
                if (object != null) {
                    // Warning types already in cache
                    warningTypeLinkedHashMap = object;
                    if (resultListener != null) {
                        resultListener.onDataReceived();
                    }
                } else {
                    // A response with an empty list still reports onDataReceived, with the map
                    // left as it was.
                    services.warningsService.listWarningTypes()
                            .enqueue(new Callback<WarningTypeList>() {
                                @Override
                                public void onFailure(Call<WarningTypeList> call, Throwable t) {
                                    warningTypeLinkedHashMap = null;

                                    if (resultListener != null) {
                                        resultListener.onReceiveFailed(t);
                                    }
                                }

                                @Override
                                public void onResponse(Call<WarningTypeList> call, Response<WarningTypeList> response) {
                                    if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().getWarningTypeList())) {
                                        warningTypeLinkedHashMap = new LinkedHashMap<>();
                                        for (WarningType warningType : response.body().getWarningTypeList()) {
                                            warningTypeLinkedHashMap.put(warningType.getWarningTypeId(), warningType);
                                        }
                                        diskCache.putAsync(WARNING_TYPES_KEY, warningTypeLinkedHashMap, new SuccessCallback() {
                                            @Override
                                            public void onFailure(Throwable e) {
                                            }

                                            @Override
                                            public void onSuccess() {
                                            }
                                        });
                                    }

                                    if (resultListener != null) {
                                        resultListener.onDataReceived();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Same pattern for weather types, keyed by weather type id.
     */
    private void loadWeatherTypesData(final FetchDataResultListener resultListener) {
        Type type = new TypeToken<LinkedHashMap<Integer, WeatherType>>() {
        }.getType();
        diskCache.get(WEATHER_TYPES_KEY, type, new DataCallback<LinkedHashMap<Integer, WeatherType>>() {
            @Override
            public void onFailure(Throwable e) {
                weatherTypeLinkedHashMap = null;
                if (resultListener != null) {
                    resultListener.onReceiveFailed(e);
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<Integer, WeatherType> object) {
                if (object != null) {
                    // Weather codes already in cache
                    weatherTypeLinkedHashMap = object;
                    if (resultListener != null) {
                        resultListener.onDataReceived();
                    }
                } else {
                    // A network failure sets the static map to null, so the next
                    // getWeatherTypeLinkedHashMap call starts a new load.
                    services.weatherService.listWeatherTypes()
                            .enqueue(new Callback<WeatherTypeList>() {
                                @Override
                                public void onFailure(Call<WeatherTypeList> call, Throwable t) {
                                    weatherTypeLinkedHashMap = null;

                                    if (resultListener != null) {
                                        resultListener.onReceiveFailed(t);
                                    }
                                }

                                @Override
                                public void onResponse(Call<WeatherTypeList> call, Response<WeatherTypeList> response) {
                                    if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().getWeatherTypeList())) {
                                        weatherTypeLinkedHashMap = new LinkedHashMap<>();
                                        for (WeatherType weatherType : response.body().getWeatherTypeList()) {
                                            weatherTypeLinkedHashMap.put(weatherType.getWeatherTypeId(), weatherType);
                                        }
                                        diskCache.putAsync(WEATHER_TYPES_KEY, weatherTypeLinkedHashMap, new SuccessCallback() {
                                            @Override
                                            public void onFailure(Throwable e) {
                                            }

                                            @Override
                                            public void onSuccess() {
                                            }
                                        });
                                    }

                                    if (resultListener != null) {
                                        resultListener.onDataReceived();
                                    }
                                }
                            });
                }
            }
        });
    }

    private void orderMountainsByFavorites(final MountainRangeList mountainRangeList, final DataCallback<MountainRangeList> resultListener) {
        // Without a listener there is no one to receive the list, so the favorites are not fetched
        // at all.
        if (resultListener == null) return;

        // The mountain range favorite ids come from favoritesCache, or from the server through
        // getFavoritesIdsData.
        getFavoritesIdsData(UserFavoriteTypeEnum.MOUNTAIN_RANGES, new DataCallback<UserFavoriteOutput>() {
            @Override
            public void onSuccess(UserFavoriteOutput object) {
                // When the favorites or the list are missing, the list is passed through unchanged
                // as a success.
                if (object != null && object.getFavorites() != null && mountainRangeList != null && mountainRangeList.getMountainRangeList() != null) {

                    // Builds the result in favorites order and keeps only the ranges whose meteo
                    // id matches a favorite id. For example, favorites [B, A] over ranges A, B, C
                    // give [B, A]. C is dropped, an id with no match adds nothing, and an id
                    // listed twice adds its range twice.
                    List<MountainRange> mountainRanges = new LinkedList<>();
                    for (String id : object.getFavorites()) {
                        for (MountainRange mountainRange : mountainRangeList.getMountainRangeList()) {
                            if (mountainRange != null && mountainRange.getMeteoId().equals(id)) {
                                mountainRanges.add(mountainRange);
                                break;
                            }
                        }
                    }
                    // The ordered list replaces the list inside the given object, which is then
                    // handed to the listener.
                    mountainRangeList.setMountainRangeList(mountainRanges);
                    resultListener.onSuccess(mountainRangeList);
                } else {
                    resultListener.onSuccess(mountainRangeList);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                resultListener.onFailure(e);
            }
        });
    }

    /**
     * Adds the id locally and sends it to the server. After any response it removes the cached
     * favorite ids, then clears the lists that depend on this type unless the status was an HTTP
     * error. After the server answers, resultListener is called without a null check, so callers
     * pass a non-null listener.
     */
    public void addFavorite(final String id, @NonNull final UserFavoriteTypeEnum type, final SuccessCallback resultListener) {
        // The same key getFavoritesIdsData uses for this type, so the later removal hits the entry
        // that read filled.
        final String key = MessageFormat.format(FAVORITES_IDS_KEY, type);
        getFavoritesIdsData(type, new DataCallback<UserFavoriteOutput>() {
            @Override
            public void onSuccess(final UserFavoriteOutput object) {
                // The id is added to the list object the read returned, before the request is
                // sent. A null list is left as is.
                if (object != null && object.getFavorites() != null) {
                    object.getFavorites().add(id);
                }

                // The request carries the id, the type and a header with this instance's user id.
                UserFavoriteInput userFavoriteInput = new UserFavoriteInput(id, type);
                userFavoriteInput.setInputHeader(new InputHeader(userId));

                services.favoritesService.addFavorite(userFavoriteInput).enqueue(new Callback<BaseOutputModel>() {
                    @Override
                    public void onFailure(Call<BaseOutputModel> call, Throwable t) {
                        if (resultListener != null) {
                            resultListener.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<BaseOutputModel> call, final Response<BaseOutputModel> response) {
                        // Runs on any server response, including an error status. The cached ids
                        // are dropped and refetched on the next read rather than trusted; an error
                        // status is then reported as a failure.
                        favoritesCache.removeAsync(key, new SuccessCallback() {
                            @Override
                            public void onFailure(Throwable e) {
                                resultListener.onFailure(e);
                            }

                            @Override
                            public void onSuccess() {
                                // The cached ids are already gone here, so even after an HTTP
                                // error the next read goes to the server.
                                if (reportedHttpError(response, resultListener)) {
                                    return;
                                }
                                // Clearing the dependent cache sends the final success or failure
                                // to the listener on this path.
                                favoritesChangedClearCache(type, resultListener);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                if (resultListener != null) {
                    resultListener.onFailure(e);
                }
            }
        });
    }

    public void addUserWarningSettings(@NonNull HashMap<WarningTypeEnum, UserWarningSetting> changes, final SuccessCallback resultListener) {
        // Reset before the read, so confirmations from an earlier run do not count toward this
        // one.
        userWarningSettingsCounter = 0;

        getUserWarningSettingsData(new DataCallback<UserWarningSettingOutput>() {
            @Override
            public void onSuccess(UserWarningSettingOutput warningSettings) {
                // When the current settings are null or empty, or there are no changes, nothing is
                // sent and neither callback runs.
                if (warningSettings != null && !CollectionUtils.isEmpty(warningSettings.getUserWarningSettingList()) && !changes.isEmpty()) {
                    // The expected count is the number of changes. A change whose warning type
                    // matches no current setting never counts, so in that case onSuccess does not
                    // fire.
                    final int numberOfChanges = changes.size();
                    // Each current setting is paired with the change of the same warning type.
                    // After a request is sent, the inner loop breaks; after an unchanged match it
                    // continues with the next change.
                    for (final UserWarningSetting warningSetting : warningSettings.getUserWarningSettingList()) {
                        for (final Map.Entry<WarningTypeEnum, UserWarningSetting> entry : changes.entrySet()) {
                            // Matches a change to a current setting by its warning type.
                            if (entry.getValue().getWarningTypeEnum() != warningSetting.getWarningTypeEnum()) {
                                continue;
                            }
                            // A change that UserWarningSetting.equals finds equal to the stored
                            // setting counts as confirmed at once, with no request. For example,
                            // with changes for two types where one is unchanged, that one counts 1
                            // now and the other counts 2 on its server success, which equals the
                            // expected 2.
                            if (entry.getValue().equals(warningSetting)) {
                                userWarningSettingsCounter++;
                                checkAllUserWarningSettings(resultListener, numberOfChanges);
                                continue;
                            }

                            // The request carries the new setting and a header with this
                            // instance's user id.
                            UserWarningSettingInput userWarningSettingInput = new UserWarningSettingInput();
                            userWarningSettingInput.setUserWarningSetting(entry.getValue());
                            userWarningSettingInput.setInputHeader(new InputHeader(userId));
                            services.userWarningsService.addUserWarningSettingInput(userWarningSettingInput).enqueue(new Callback<BaseOutputModel>() {
                                @Override
                                public void onFailure(Call<BaseOutputModel> call, Throwable t) {
                                    // A failed request is reported as a failure and does not
                                    // count toward completion.
                                    if (resultListener != null) {
                                        resultListener.onFailure(t);
                                    }

                                    // After a failure, the settings are read again and then null
                                    // is stored under the settings key. getUserWarningSettingsData
                                    // treats null as a miss, so the next read goes to the server.
                                    getUserWarningSettingsData(new DataCallback<UserWarningSettingOutput>() {
                                        public void onSuccess(UserWarningSettingOutput object) {
                                            userWarningSettingCache.putAsync(USER_WARNING_SETTING_KEY, null, new SuccessCallback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onFailure(Throwable e) {

                                                }
                                            });
                                        }

                                        public void onFailure(Throwable e) {

                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call<BaseOutputModel> call, Response<BaseOutputModel> response) {
                                    // An answer that isRequestSuccess refuses is a failure.
                                    if (!isRequestSuccess(response.body())) {
                                        // An answer that is not a service success is routed into
                                        // this callback's own onFailure. It is then reported and
                                        // clears the cache like a network failure, and it does not
                                        // count.
                                        onFailure(call, new Exception("Warning setting update was not successful"));
                                        return;
                                    }
                                    // Counted before the cache reset, so the listener can fire
                                    // while the null write is still pending.
                                    userWarningSettingsCounter++;
                                    checkAllUserWarningSettings(resultListener, numberOfChanges);

                                    // Storing null makes the next getUserWarningSettingsData call
                                    // fetch the settings from the server instead of returning the
                                    // list read before this change.
                                    userWarningSettingCache.putAsync(USER_WARNING_SETTING_KEY, null, new SuccessCallback() {
                                        @Override
                                        public void onFailure(Throwable e) {

                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                                }
                            });

                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (resultListener != null) {
                    resultListener.onFailure(e);
                }
            }
        });
    }

    public void checkDataValidity(final DataCallback<DataValidity> callback) {
        // Asks the server for its current stamps and hands them to the callback at once. In the
        // background it compares them with the stored stamps, drops stale code tables and webcam
        // entries, and stores the new stamps.
        services.cacheService.cacheReloadDate()
                .enqueue(new Callback<DataValidity>() {
                    @Override
                    public void onFailure(Call<DataValidity> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<DataValidity> call, final Response<DataValidity> response) {
                        // The response's isSuccessful() must be true for the answer to be used. Otherwise the
                        // callback gets onFailure(null).
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            // A failed read of the stored stamps is ignored. The callback still
                            // gets the server stamps below, and nothing is removed.
                            getLastUpdateDateFromCache(new DataCallback<DataValidity>() {
                                @Override
                                public void onFailure(Throwable e) {
                                }

                                @Override
                                public void onSuccess(DataValidity object) {
                                    // A null listener is passed, so stale code tables are removed
                                    // and the maps reloaded with no one told. A null stored value
                                    // makes every stamp count as outdated.
                                    checkInitialCodesData(object, response.body(), null);
                                    // With a null listener the webcam entries are only removed,
                                    // not refetched, and no stamps are merged here.
                                    checkWebcams(object, response.body(), null, false);
                                    // Stored after both comparisons have started with the old
                                    // value in hand, so the next check compares against these
                                    // stamps.
                                    diskCache.put(CACHE_UPDATE_KEY, response.body());
                                }
                            });

                            // Runs without waiting for the cache work started above.
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        } else {
                            // An error status or an empty body reaches the callback as
                            // onFailure(null), so callers must accept a null throwable.
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                        }
                    }
                });
    }

    public void checkWebcamsData(final SuccessCallback callback) {
        // Checks only the webcams stamp. If the stored one is current, the callback succeeds with
        // no fetch. Otherwise the webcam entries are removed and refetched, and the new webcams
        // stamp is merged into the stored stamps before the callback succeeds.
        services.cacheService.cacheReloadDate()
                .enqueue(new Callback<DataValidity>() {
                    @Override
                    public void onFailure(Call<DataValidity> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<DataValidity> call, final Response<DataValidity> response) {
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            getLastUpdateDateFromCache(new DataCallback<DataValidity>() {
                                @Override
                                public void onFailure(Throwable e) {
                                    if (callback != null) {
                                        callback.onFailure(e);
                                    }
                                }

                                @Override
                                public void onSuccess(DataValidity object) {
                                    // Passing true makes checkIfWebcamsFetchFinished copy the
                                    // webcams stamp once both fetches have finished.
                                    checkWebcams(object, response.body(), callback, true);
                                }
                            });
                        } else {
                            // As in checkDataValidity, an unusable response is reported as
                            // onFailure(null).
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                        }
                    }
                });
    }

    public void clearHydroStationsDetails(SuccessCallback resultListener) {
        // Clears the whole hydro details wrapper, not one key, so every location and purpose is
        // fetched again.
        hydroStationDetailsCache.clear(resultListener);
    }

    public void clearWarningsCache(SuccessCallback resultListener) {
        // Clears the whole warnings wrapper, so the next getWarningsData call goes to the server.
        warningsCache.clear(resultListener);
    }

    public void getAdvisoryCssData(final String url, final DataCallback<String> callback) {
        // One entry per url. MessageFormat treats the url as an argument, not as pattern text, so
        // quotes or braces in it need no escaping.
        final String key = MessageFormat.format(ADVISORY_ARTICLE_CSS_KEY, url);
        advisoryPagesCache.get(key, String.class, new DataCallback<String>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(String object) {
                if (object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    // On a miss, LoadHtmlContentTask loads the url's content. The callback
                    // receives it only after the cache write succeeds, and a failed write is
                    // reported as a failure even though the content was loaded.
                    new LoadHtmlContentTask(url, new DataCallback<String>() {
                        @Override
                        public void onFailure(Throwable e) {
                            if (callback != null) {
                                callback.onFailure(e);
                            }
                        }

                        @Override
                        public void onSuccess(final String object) {
                            advisoryPagesCache.putAsync(key, object, new SuccessCallback() {
                                @Override
                                public void onFailure(Throwable e) {
                                    if (callback != null) {
                                        callback.onFailure(e);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onSuccess(object);
                                    }
                                }
                            });
                        }
                    }).execute();
                }
            }
        });
    }

    public void getAdvisoryData(final DataCallback<ConsultantData> callback, final boolean forceOnlineSync) {
        // The cache is read even when forceOnlineSync is set; the flag only decides whether a hit
        // is used.
        advisoryPagesCache.get(ADVISORY_ARTICLES_LIST_KEY, ConsultantData.class, new DataCallback<ConsultantData>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(ConsultantData object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    // A forced sync or a miss fetches the page list from the consulting service.
                    services.consultingService.listConsultantPages().enqueue(new Callback<ConsultantData>() {
                        @Override
                        public void onFailure(Call<ConsultantData> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<ConsultantData> call, final Response<ConsultantData> response) {
                            // Caches and returns response.body() as is, even when it is null. A
                            // cached null later reads as a miss.
                            advisoryPagesCache.putAsync(ADVISORY_ARTICLES_LIST_KEY, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public void getDashboardCountryData(final DataCallback<DashboardCountry> callback, final boolean forceOnlineSync) {
        // Keyed by day of month; day 14 gives dashboardCountry-14. After midnight a read misses,
        // even within the 5-minute expiry.
        String key = MessageFormat.format(DASHBOARD_COUNTRY_KEY, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        dashboardCache.get(key, DashboardCountry.class, new DataCallback<DashboardCountry>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(final DashboardCountry object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    services.dashboardService.listCountryForecast().enqueue(new Callback<DashboardCountry>() {
                        @Override
                        public void onFailure(Call<DashboardCountry> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<DashboardCountry> call, final Response<DashboardCountry> response) {
                            // There is no status check. Retrofit leaves body() null for a non-2xx
                            // response, so an error stores null and returns it as a success.
                            dashboardCache.putAsync(key, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public void getDashboardLocationsData(final Integer currentLocationId, final boolean showImages, final DataCallback<DashboardLocationList> callback) {
        // Shortcut that reads the cache and uses a hit, with forceOnlineSync false.
        getDashboardLocationsData(currentLocationId, showImages, false, callback);
    }

    public DataValidity getDataValidity() {
        // Returns the static value set by the last getLastUpdateDateFromCache call that had a
        // callback. It is null until then, and the server checks do not update it themselves.
        return dataValidity;
    }

    public void getDayData(final DataCallback<DayData> callback) {
        // Shortcut that uses a cached hit, with forceOnlineSync false.
        getDayData(callback, false);
    }

    public void getFavoritesIdsData(@NonNull final UserFavoriteTypeEnum type, final DataCallback<UserFavoriteOutput> callback) {
        // One entry per favorite type in favoritesCache. It is kept up to 60 minutes unless a
        // favorite change removes it first.
        final String key = MessageFormat.format(FAVORITES_IDS_KEY, type);
        favoritesCache.get(key, UserFavoriteOutput.class, new DataCallback<UserFavoriteOutput>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(UserFavoriteOutput object) {
                if (object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    // On a miss, the list for this user id and type is fetched. The body is cached
                    // and passed on as a success even when it is null, so callers check for null.
                    services.favoritesService.listFavorites(userId, type).enqueue(new Callback<UserFavoriteOutput>() {
                        @Override
                        public void onFailure(Call<UserFavoriteOutput> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<UserFavoriteOutput> call, final Response<UserFavoriteOutput> response) {
                            favoritesCache.putAsync(key, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public void getHailLastRefreshedDate(final DataCallback<Date> callback) {
        // Asks the server every time, with no caching, and returns only the hail date from the
        // stamps.
        services.cacheService.cacheReloadDate()
                .enqueue(new Callback<DataValidity>() {
                    @Override
                    public void onFailure(Call<DataValidity> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<DataValidity> call, final Response<DataValidity> response) {
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            if (callback != null) {
                                callback.onSuccess(response.body().getHailDate());
                            }
                        } else {
                            // An error status or an empty body becomes onFailure(null).
                            if (callback != null) {
                                callback.onFailure(null);
                            }
                        }
                    }
                });
    }

    public LinkedHashMap<Integer, HydroStation> getHydroStationLinkedHashMap() {
        // A null map is replaced at once by an empty one, and a background load with no listener
        // starts; the caller gets that empty map. The load later assigns a new map to the static
        // field, so the returned object stays empty, and callers must call the getter again to see
        // the data. A failed load sets the field back to null, so the next call retries.
        if (hydroStationLinkedHashMap == null) {
            hydroStationLinkedHashMap = new LinkedHashMap<>();
            loadHydroStationsCodesData(null);
        }
        return hydroStationLinkedHashMap;
    }

    public void getHydroStationsDetailsData(final Integer currentLocationId, @NonNull final PurposeEnum purpose, final DataCallback<HydroStationDetailsList> callback) {
        // Shortcut that uses a cached hit, with forceOnlineSync false.
        getHydroStationsDetailsData(currentLocationId, purpose, callback, false);
    }

    public void getLastUpdateDateFromCache(final DataCallback<DataValidity> callback) {
        // Reads the stored stamps from diskCache. The result is null on a first run, and it is
        // recorded in the static dataValidity only when a callback is given.
        diskCache.get(CACHE_UPDATE_KEY, DataValidity.class, new DataCallback<DataValidity>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(DataValidity object) {
                if (callback != null) {
                    dataValidity = object;
                    callback.onSuccess(object);
                }
            }
        });
    }

    public LinkedHashMap<Integer, Location> getLocationLinkedHashMap() {
        // Same lazy pattern as getHydroStationLinkedHashMap, for locations.
        if (locationLinkedHashMap == null) {
            locationLinkedHashMap = new LinkedHashMap<>();
            loadLocationsData(null);
        }
        return locationLinkedHashMap;
    }

    public void getMountainsDataOrdered(final DataCallback<MountainRangeList> callback) {
        // Shortcut that uses a cached hit, with forceOnlineSync false.
        getMountainsDataOrdered(callback, false);
    }

    public void getRadarMapData(final DataCallback<WeatherMap> callback, final boolean forceOnlineSync) {
        // Radar maps are keyed by day of month in the 5-minute weatherMapsCache.
        final String key = MessageFormat.format(RADAR_MAPS_KEY, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        weatherMapsCache.get(key, WeatherMap.class, new DataCallback<WeatherMap>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(WeatherMap object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    services.weatherService.listWeatherMaps().enqueue(new Callback<WeatherMap>() {
                        @Override
                        public void onFailure(Call<WeatherMap> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<WeatherMap> call, final Response<WeatherMap> response) {
                            // The body is cached and returned as is, null included, as in the
                            // other single-object getters.
                            weatherMapsCache.putAsync(key, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public LinkedHashMap<Integer, Region> getRegionLinkedHashMap() {
        // Same lazy pattern, for regions.
        if (regionLinkedHashMap == null) {
            regionLinkedHashMap = new LinkedHashMap<>();
            loadRegionsData(null);
        }
        return regionLinkedHashMap;
    }

    public void getSkiCentersData(final Integer currentLocationId, @NonNull final PurposeEnum purpose, final DataCallback<SkiCenterList> callback) {
        // Shortcut that uses a cached hit, with forceOnlineSync false.
        getSkiCentersData(currentLocationId, purpose, callback, false);
    }

    public void getSkiCentersWebcamsData(final DataCallback<SkiCenterWebcamList> callback) {
        // Shortcut that uses a cached hit, with forceOnlineSync false.
        getSkiCentersWebcamsData(callback, false);
    }

    /**
     * Here forceOnlineSync comes before the callback, the reverse of the other getters' parameter
     * order.
     */
    public void getSwimmingHydroStations(final boolean forceOnlineSync, final DataCallback<SwimmingHydroStationList> callback) {
        // Keyed by day of month in the 15-minute swimming station cache.
        final String key = MessageFormat.format(SWIMMING_HYDRO_STATIONS_KEY, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        swimmingHydroStationCache.get(key, SwimmingHydroStationList.class, new DataCallback<SwimmingHydroStationList>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(SwimmingHydroStationList object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    services.hydroStationService.listSwimmingHydroStations().enqueue(new Callback<SwimmingHydroStationList>() {
                        @Override
                        public void onFailure(Call<SwimmingHydroStationList> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<SwimmingHydroStationList> call, final Response<SwimmingHydroStationList> response) {
                            swimmingHydroStationCache.putAsync(key, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public void getUserNotificationInterval(final DataCallback<UserNotificationIntervalOutput> callback) {
        // The interval is cached under one fixed key with no day in it. It is reused until it
        // expires after 60 minutes, or until setUserNotificationInterval replaces or removes it.
        userWarningSettingCache.get(USER_NOTIFICATION_INTERVAL_KEY, UserNotificationIntervalOutput.class, new DataCallback<UserNotificationIntervalOutput>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(UserNotificationIntervalOutput object) {
                if (object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    // On a miss, the interval for this instance's user id is fetched, then cached
                    // and returned as is.
                    services.userWarningsService.getUserNotificationInterval(userId).enqueue(new Callback<UserNotificationIntervalOutput>() {
                        @Override
                        public void onFailure(Call<UserNotificationIntervalOutput> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<UserNotificationIntervalOutput> call, Response<UserNotificationIntervalOutput> response) {
                            userWarningSettingCache.putAsync(USER_NOTIFICATION_INTERVAL_KEY, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public void getUserWarningSettingsData(final DataCallback<UserWarningSettingOutput> callback) {
        userWarningSettingCache.get(USER_WARNING_SETTING_KEY, UserWarningSettingOutput.class, new DataCallback<UserWarningSettingOutput>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(UserWarningSettingOutput object) {
                // A cached object with a null or empty list counts as a miss.
                // addUserWarningSettings relies on this when it stores null to force a refetch.
                if (object != null && !CollectionUtils.isEmpty(object.getUserWarningSettingList())) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    services.userWarningsService.listUserWarningSettingOutput(userId).enqueue(new Callback<UserWarningSettingOutput>() {
                        @Override
                        public void onFailure(Call<UserWarningSettingOutput> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<UserWarningSettingOutput> call, Response<UserWarningSettingOutput> response) {
                            // The fetched body is stored even when its list is empty; the check
                            // above then makes the next read fetch again.
                            userWarningSettingCache.putAsync(USER_WARNING_SETTING_KEY, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public LinkedHashMap<Integer, WarningType> getWarningTypeLinkedHashMap() {
        // Same lazy pattern, for warning types.
        if (warningTypeLinkedHashMap == null) {
            warningTypeLinkedHashMap = new LinkedHashMap<>();
            loadWarningTypesData(null);
        }
        return warningTypeLinkedHashMap;
    }

    public void getWarningsData(final DataCallback<WarningList> callback, final boolean forceOnlineSync) {
        // Keyed by day of month in the 5-minute warningsCache; clearWarningsCache drops it early.
        final String key = MessageFormat.format(WARNINGS_LIST_KEY, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        warningsCache.get(key, WarningList.class, new DataCallback<WarningList>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(WarningList object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    services.warningsService.listWarnings().enqueue(new Callback<WarningList>() {
                        @Override
                        public void onFailure(Call<WarningList> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<WarningList> call, final Response<WarningList> response) {
                            warningsCache.putAsync(key, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public LinkedHashMap<Integer, WeatherType> getWeatherTypeLinkedHashMap() {
        // Same lazy pattern, for weather types.
        if (weatherTypeLinkedHashMap == null) {
            weatherTypeLinkedHashMap = new LinkedHashMap<>();
            loadWeatherTypesData(null);
        }
        return weatherTypeLinkedHashMap;
    }

    public void getWebcamsData(final DataCallback<WebcamList> callback) {
        // Shortcut that uses a cached hit, with forceOnlineSync false.
        getWebcamsData(callback, false);
    }

    public void getWidgetLocation(final Integer currentLocationId, final WidgetType widgetType, final boolean forceOnlineSync, final DataCallback<WidgetLocationList> callback) {
        // One entry per day, widget type and location. The request also sends the user id, which
        // the key does not contain.
        final String key = MessageFormat.format(WIDGET_KEY, Calendar.getInstance().get(Calendar.DAY_OF_MONTH), widgetType.name(), currentLocationId);
        widgetCache.get(key, WidgetLocationList.class, new DataCallback<WidgetLocationList>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(WidgetLocationList object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        // The widget type is set on the returned object on a cache hit as well, so
                        // callers get it either way.
                        object.setWidgetType(widgetType);
                        callback.onSuccess(object);
                    }
                } else {
                    services.widgetService.getWidgetLocation(userId, currentLocationId, widgetType).enqueue(new Callback<WidgetLocationList>() {
                        @Override
                        public void onFailure(Call<WidgetLocationList> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<WidgetLocationList> call, final Response<WidgetLocationList> response) {
                            WidgetLocationList res = response.body();
                            // The body is cached before the null check, so a null body is stored
                            // and reads as a miss next time.
                            widgetCache.putAsync(key, res, null);
                            if (callback != null && res != null) {
                                res.setWidgetType(widgetType);
                                callback.onSuccess(res);
                            } else if (callback != null) {
                                // A null body is reported as onFailure with a message-less
                                // exception, unlike the other getters, which pass null on as a
                                // success.
                                callback.onFailure(new Exception());
                            }
                        }
                    });
                }
            }
        });
    }

    public void initialLoadCodesData(final FetchDataResultListener listener) {
        // Startup entry point for the code tables and hydro stations.
        services.cacheService.cacheReloadDate()
                .enqueue(new Callback<DataValidity>() {
                    @Override
                    public void onFailure(Call<DataValidity> call, Throwable t) {
                        Log.e(TAG, "cacheReloadDate() failure", t);
                        // When the stamps cannot be fetched, the maps are loaded from disk, or
                        // from the server for missing entries, with nothing removed.
                        loadInitialCodesData(listener);
                    }

                    @Override
                    public void onResponse(Call<DataValidity> call, final Response<DataValidity> response) {
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            // Compare with the last update date stored in cache
                            getLastUpdateDateFromCache(new DataCallback<DataValidity>() {
                                @Override
                                public void onFailure(Throwable e) {
                                    if (listener != null) {
                                        listener.onReceiveFailed(e);
                                    }
                                }

                                @Override
                                public void onSuccess(DataValidity object) {
                                    // With stored stamps, stale entries are removed first. Without
                                    // any, as on a first run, the maps are loaded directly.
                                    if (object != null) {
                                        checkInitialCodesData(object, response.body(), listener);
                                    } else {
                                        loadInitialCodesData(listener);
                                    }
                                    // The new stamps are stored while the work above runs. That
                                    // work already holds the old value, so this write does not
                                    // affect the comparison.
                                    diskCache.putAsync(CACHE_UPDATE_KEY, response.body(), null);
                                }
                            });
                        } else {
                            // An error status or an empty body reports onReceiveFailed(null) and
                            // loads nothing.
                            if (listener != null) {
                                listener.onReceiveFailed(null);
                            }
                        }
                    }
                });
    }

    /**
     * Load hydro stations data from cache and if necessary from server
     *
     * @param resultCallback - result callback for onSuccess and onFailure events
     */
    public void loadHydroStationsCodesDataCallback(final DataCallback<LinkedHashMap<Integer, HydroStation>> resultCallback) {
        Type type = new TypeToken<LinkedHashMap<Integer, HydroStation>>() {
        }.getType();
        // Same as loadHydroStationsCodesData, but reports through a DataCallback that receives the
        // map itself.
        diskCache.get(HYDRO_STATIONS_KEY, type, new DataCallback<LinkedHashMap<Integer, HydroStation>>() {
            @Override
            public void onFailure(Throwable e) {
                hydroStationLinkedHashMap = null;
                if (resultCallback != null) {
                    resultCallback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<Integer, HydroStation> object) {
                if (object != null) {
                    // Hydro stations already in cache
                    hydroStationLinkedHashMap = object;
                    if (resultCallback != null) {
                        resultCallback.onSuccess(object);
                    }
                } else {
                    services.hydroStationService.listHydroStations()
                            .enqueue(new Callback<HydroStationList>() {
                                @Override
                                public void onFailure(Call<HydroStationList> call, Throwable t) {
                                    hydroStationLinkedHashMap = null;

                                    if (resultCallback != null) {
                                        resultCallback.onFailure(t);
                                    }
                                }

                                @Override
                                public void onResponse(Call<HydroStationList> call, Response<HydroStationList> response) {
                                    // A null or empty list fails with "No data", and the static
                                    // map keeps its previous value.
                                    if (response == null || response.body() == null || CollectionUtils.isEmpty(response.body().getHydroStationList())) {
                                        if (resultCallback != null) {
                                            resultCallback.onFailure(new Exception("No data"));
                                        }
                                    } else {
                                        hydroStationLinkedHashMap = new LinkedHashMap<>();
                                        for (HydroStation location : response.body().getHydroStationList()) {
                                            hydroStationLinkedHashMap.put(location.getHydroStationId(), location);
                                        }
                                        // Success waits for the disk write. A failed write is
                                        // passed on as a failure, even though the static map is
                                        // already filled.
                                        diskCache.putAsync(HYDRO_STATIONS_KEY, hydroStationLinkedHashMap, new SuccessCallback() {
                                            @Override
                                            public void onFailure(Throwable e) {
                                                if (resultCallback != null) {
                                                    resultCallback.onFailure(e);
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (resultCallback != null) {
                                                    // Passes the static field, which was just assigned
                                                    // the map built above.
                                                    resultCallback.onSuccess(hydroStationLinkedHashMap);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Load regions data from cache and if necessary from server
     *
     * @param resultCallback - result callback for onSuccess and onFailure events
     */
    public void loadRegionsDataCallback(final DataCallback<LinkedHashMap<Integer, Region>> resultCallback) {
        Type type = new TypeToken<LinkedHashMap<Integer, Region>>() {
        }.getType();
        // Callback variant of loadRegionsData. Unlike that method, an empty server list is a
        // failure, and success waits for the disk write.
        diskCache.get(REGIONS_KEY, type, new DataCallback<LinkedHashMap<Integer, Region>>() {
            @Override
            public void onFailure(Throwable e) {
                // A cache read failure is passed on to the callback.
                regionLinkedHashMap = null;
                if (resultCallback != null) {
                    resultCallback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<Integer, Region> object) {
                if (object != null) {
                    // Region codes already in cache
                    regionLinkedHashMap = object;
                    if (resultCallback != null) {
                        resultCallback.onSuccess(object);
                    }
                } else {
                    services.locationsService.listRegions()
                            .enqueue(new Callback<RegionList>() {
                                @Override
                                public void onFailure(Call<RegionList> call, Throwable t) {
                                    regionLinkedHashMap = null;
                                    if (resultCallback != null) {
                                        resultCallback.onFailure(t);
                                    }
                                }

                                @Override
                                public void onResponse(Call<RegionList> call, Response<RegionList> response) {
                                    // An empty or null response is reported as a failure.
                                    if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().getRegionList())) {
                                        regionLinkedHashMap = new LinkedHashMap<>();
                                        for (Region region : response.body().getRegionList()) {
                                            regionLinkedHashMap.put(region.getRegionId(), region);
                                        }
                                        // A failed disk write is reported as a failure, even
                                        // though regionLinkedHashMap already holds the new map.
                                        diskCache.putAsync(REGIONS_KEY, regionLinkedHashMap, new SuccessCallback() {
                                            @Override
                                            public void onFailure(Throwable e) {
                                                if (resultCallback != null) {
                                                    resultCallback.onFailure(e);
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (resultCallback != null) {
                                                    resultCallback.onSuccess(regionLinkedHashMap);
                                                }
                                            }
                                        });
                                    } else if (resultCallback != null) {
                                        resultCallback.onFailure(new Exception("No data"));
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Load weather types data from cache and if necessary from server
     *
     * @param resultCallback - result callback for onSuccess and onFailure events
     */
    public void loadWeatherTypesDataCallback(final DataCallback<LinkedHashMap<Integer, WeatherType>> resultCallback) {
        Type type = new TypeToken<LinkedHashMap<Integer, WeatherType>>() {
        }.getType();
        // Callback variant of loadWeatherTypesData, with the same failure rules as
        // loadRegionsDataCallback.
        diskCache.get(WEATHER_TYPES_KEY, type, new DataCallback<LinkedHashMap<Integer, WeatherType>>() {
            @Override
            public void onFailure(Throwable e) {
                weatherTypeLinkedHashMap = null;
                if (resultCallback != null) {
                    resultCallback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<Integer, WeatherType> object) {
                if (object != null) {
                    // Weather codes already in cache
                    weatherTypeLinkedHashMap = object;
                    if (resultCallback != null) {
                        resultCallback.onSuccess(object);
                    }
                } else {
                    services.weatherService.listWeatherTypes()
                            .enqueue(new Callback<WeatherTypeList>() {
                                @Override
                                public void onFailure(Call<WeatherTypeList> call, Throwable t) {
                                    weatherTypeLinkedHashMap = null;
                                    if (resultCallback != null) {
                                        resultCallback.onFailure(t);
                                    }
                                }

                                @Override
                                public void onResponse(Call<WeatherTypeList> call, Response<WeatherTypeList> response) {
                                    // An empty or null response is reported as a failure.
                                    if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().getWeatherTypeList())) {
                                        weatherTypeLinkedHashMap = new LinkedHashMap<>();
                                        for (WeatherType weatherType : response.body().getWeatherTypeList()) {
                                            weatherTypeLinkedHashMap.put(weatherType.getWeatherTypeId(), weatherType);
                                        }
                                        // Success is reported only once the map is on disk; a
                                        // write failure goes to onFailure.
                                        diskCache.putAsync(WEATHER_TYPES_KEY, weatherTypeLinkedHashMap, new SuccessCallback() {
                                            @Override
                                            public void onFailure(Throwable e) {
                                                if (resultCallback != null) {
                                                    resultCallback.onFailure(e);
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (resultCallback != null) {
                                                    resultCallback.onSuccess(weatherTypeLinkedHashMap);
                                                }
                                            }
                                        });
                                    } else if (resultCallback != null) {
                                        resultCallback.onFailure(new Exception("No data"));
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Mirror of addFavorite. It removes the id locally and asks the server to drop it. After any
     * response it removes the cached ids, then clears the dependent lists unless the status was an
     * HTTP error.
     */
    public void removeFavorite(final String id, @NonNull final UserFavoriteTypeEnum type, final SuccessCallback resultListener) {
        final String key = MessageFormat.format(FAVORITES_IDS_KEY, type);
        getFavoritesIdsData(type, new DataCallback<UserFavoriteOutput>() {
            @Override
            public void onSuccess(final UserFavoriteOutput object) {
                if (object != null && object.getFavorites() != null) {
                    // Because id is a String, Java picks List.remove(Object) rather than
                    // remove(int). It drops the first equal element and does nothing when the id
                    // is absent.
                    object.getFavorites().remove(id);
                }

                // The removal request passes the user id, the type and the favorite id as separate
                // arguments rather than a body object.
                services.favoritesService.removeFavorite(userId, type, id).enqueue(new Callback<BaseOutputModel>() {
                    @Override
                    public void onFailure(Call<BaseOutputModel> call, Throwable t) {
                        if (resultListener != null) {
                            resultListener.onFailure(t);
                        }
                    }

                    @Override
                    public void onResponse(Call<BaseOutputModel> call, final Response<BaseOutputModel> response) {
                        // resultListener is called without a null check on this path, so callers
                        // pass a non-null listener.
                        favoritesCache.removeAsync(key, new SuccessCallback() {
                            @Override
                            public void onFailure(Throwable e) {
                                resultListener.onFailure(e);
                            }

                            @Override
                            public void onSuccess() {
                                if (reportedHttpError(response, resultListener)) {
                                    return;
                                }
                                favoritesChangedClearCache(type, resultListener);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                if (resultListener != null) {
                    resultListener.onFailure(e);
                }
            }
        });
    }

    /**
     * Sends the full ordered id list for the type in one request, with no local edit first. Any
     * response removes the cached ids and clears the dependent lists, without a status check.
     */
    public void replaceFavorites(final List<String> ids, @NonNull final UserFavoriteTypeEnum type, final SuccessCallback resultListener) {
        final String key = MessageFormat.format(FAVORITES_IDS_KEY, type);

        UserFavoriteOrderInput input = new UserFavoriteOrderInput(ids, type);
        input.setInputHeader(new InputHeader(userId));

        services.favoritesService.replaceFavorites(input).enqueue(new Callback<BaseOutputModel>() {
            @Override
            public void onFailure(Call<BaseOutputModel> call, Throwable t) {
                if (resultListener != null) {
                    resultListener.onFailure(t);
                }
            }

            @Override
            public void onResponse(Call<BaseOutputModel> call, Response<BaseOutputModel> response) {
                // As in addFavorite, the cached ids are dropped so the next read returns the
                // server's new order.
                favoritesCache.removeAsync(key, new SuccessCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        resultListener.onFailure(e);
                    }

                    @Override
                    public void onSuccess() {
                        favoritesChangedClearCache(type, resultListener);
                    }
                });
            }
        });
    }

    public void setUserId(String userId) {
        // Sets the id only while StringUtils.isBlank holds for the current one; once a non-blank
        // id is stored, later calls leave it as is. Cache keys do not contain the user id, so
        // entries cached before the change stay in use until they expire.
        if (StringUtils.isBlank(this.userId)) {
            this.userId = userId;
        }
    }

    public void setUserNotificationInterval(final String userId, final int interval, final SuccessCallback resultListener) {
        // The request uses the userId argument, not this instance's field.
        SetUserNotificationIntervalInput setUserNotificationIntervalInput = new SetUserNotificationIntervalInput();
        setUserNotificationIntervalInput.setUserId(userId);
        setUserNotificationIntervalInput.setNotificationThreshold(interval);

        services.userWarningsService.setUserNotificationInterval(setUserNotificationIntervalInput).enqueue(new Callback<SetUserNotificationIntervalOutput>() {
            @Override
            public void onResponse(Call<SetUserNotificationIntervalOutput> call, Response<SetUserNotificationIntervalOutput> response) {
                // Success needs both a service success header and a true result flag; anything
                // else is a failure.
                if (isRequestSuccess(response.body()) && response.body().isResult()) {
                    // Succeeded
                    final UserNotificationIntervalOutput newCacheValue = new UserNotificationIntervalOutput();
                    // The new interval is cached, so the next getUserNotificationInterval call
                    // returns it without a request.
                    newCacheValue.setInterval(interval);
                    userWarningSettingCache.putAsync(USER_NOTIFICATION_INTERVAL_KEY, newCacheValue, new SuccessCallback() {
                        @Override
                        public void onFailure(Throwable e) {
                            // When the cache write fails, the entry is removed so a later read
                            // fetches from the server. The listener gets onFailure(null) even
                            // though the server accepted the value.
                            userWarningSettingCache.remove(USER_NOTIFICATION_INTERVAL_KEY);
                            // Send callback
                            if (resultListener != null) {
                                resultListener.onFailure(null);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (resultListener != null) {
                                resultListener.onSuccess();
                            }
                        }
                    });
                } else {
                    // Failed
                    if (resultListener != null) {
                        resultListener.onFailure(null);
                    }
                    // Removed after the listener is told, so the next read fetches the server's
                    // current value.
                    userWarningSettingCache.remove(USER_NOTIFICATION_INTERVAL_KEY);
                }
            }

            @Override
            public void onFailure(Call<SetUserNotificationIntervalOutput> call, Throwable t) {
                // A network failure reports the throwable and leaves the cached interval
                // unchanged.
                if (resultListener != null) {
                    resultListener.onFailure(t);
                }
            }
        });
    }

    /**
     * Listener for the code-table loads. onReceiveFailed may receive null, as initialLoadCodesData
     * sends on an unusable response.
     */
    public interface FetchDataResultListener {

        void onDataReceived();

        void onReceiveFailed(Throwable exception);
    }

    public void getDashboardLocationsData(final Integer currentLocationId, final boolean showImages, final boolean forceOnlineSync, final DataCallback<DashboardLocationList> callback) {
        // For example, location 7, showImages false and day 14 give the suffix
        // dashboardLocationsList-7-false-14. With forceOnlineSync true the cache is still read,
        // but a hit is ignored.
        String key = MessageFormat.format(DASHBOARD_LOCATIONS_LIST_KEY, currentLocationId, showImages, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        dashboardCache.get(key, DashboardLocationList.class, new DataCallback<DashboardLocationList>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(final DashboardLocationList object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    // The request sends the user id with the location, and favorites changes for
                    // locations clear this wrapper.
                    services.dashboardService.listLocationsForecast(userId, currentLocationId, showImages).enqueue(new Callback<DashboardLocationList>() {
                        @Override
                        public void onFailure(Call<DashboardLocationList> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<DashboardLocationList> call, final Response<DashboardLocationList> response) {
                            // A fresh object is returned in every case. It gets the list and
                            // header only when the list is non-empty and the header is present;
                            // otherwise it stays empty, yet it is still cached and returned as a
                            // success.
                            DashboardLocationList object = new DashboardLocationList();
                            if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().getFavoriteLocationsList()) && response.body().getOutputHeader() != null) {
                                object.setFavoriteLocationsList(response.body().getFavoriteLocationsList());
                                object.setOutputHeader(response.body().getOutputHeader());
                                for (DashboardLocation location : object.getFavoriteLocationsList()) {
                                    // Each location's daily map is built from its hourly and
                                    // visual forecasts before the result is cached, so cache hits
                                    // already carry it.
                                    location.setDailyForecastChildMap(ForecastHelper.getDailyForecastChildListMap(location.getHourlyForecastList(), location.getVisualForecastList()));
                                }
                            }
                            dashboardCache.putAsync(key, object, null);
                            if (callback != null) {
                                callback.onSuccess(object);
                            }
                        }
                    });
                }
            }
        });
    }

    public void getDayData(final DataCallback<DayData> callback, final boolean forceOnlineSync) {
        // Day data is keyed by day of month in the 60-minute dayDataCache.
        String key = MessageFormat.format(DAY_DATA_KEY, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        dayDataCache.get(key, DayData.class, new DataCallback<DayData>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(DayData object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    services.dayDataService.dayData().enqueue(new Callback<DayData>() {
                        @Override
                        public void onFailure(Call<DayData> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<DayData> call, final Response<DayData> response) {
                            // The body is cached and returned as is, null included.
                            dayDataCache.putAsync(key, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public void getHydroStationsDetailsData(final Integer currentLocationId, @NonNull final PurposeEnum purpose, final DataCallback<HydroStationDetailsList> callback, final boolean forceOnlineSync) {
        // Keyed by location, purpose and day. Favorites changes for hydro stations clear this
        // wrapper.
        String key = MessageFormat.format(HYDRO_STATIONS_DETAILS_LIST_KEY, currentLocationId, purpose, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        hydroStationDetailsCache.get(key, HydroStationDetailsList.class, new DataCallback<HydroStationDetailsList>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(HydroStationDetailsList object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    services.hydroStationService.listHydroStationsDetails(userId, currentLocationId, purpose).enqueue(new Callback<HydroStationDetailsList>() {
                        @Override
                        public void onFailure(Call<HydroStationDetailsList> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<HydroStationDetailsList> call, final Response<HydroStationDetailsList> response) {
                            // The body is cached and returned as is, null included.
                            hydroStationDetailsCache.putAsync(key, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    public void getMountainsDataOrdered(final DataCallback<MountainRangeList> callback, final boolean forceOnlineSync) {
        // Keyed by day only, in the 15-minute mountainsCache.
        final String key = MessageFormat.format(MOUNTAINS_LIST_KEY, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        mountainsCache.get(key, MountainRangeList.class, new DataCallback<MountainRangeList>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(MountainRangeList object) {
                if (!forceOnlineSync && object != null) {
                    // A hit still goes through favorites ordering. The cache keeps the full list,
                    // and the ordering follows the current favorites.
                    orderMountainsByFavorites(object, callback);
                } else {
                    services.mountainsService.listMountains().enqueue(new Callback<MountainRangeList>() {
                        @Override
                        public void onFailure(Call<MountainRangeList> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<MountainRangeList> call, final Response<MountainRangeList> response) {
                            MountainRangeList res = new MountainRangeList();
                            // Same rebuild as the dashboard. The list and header are copied only
                            // when both are present and the list is non-empty, and each range gets
                            // a top and a bottom daily map.
                            if (response != null && response.body() != null && response.body().getOutputHeader() != null && !CollectionUtils.isEmpty(response.body().getMountainRangeList())) {
                                res.setOutputHeader(response.body().getOutputHeader());
                                res.setMountainRangeList(response.body().getMountainRangeList());
                                for (MountainRange mountainRange : response.body().getMountainRangeList()) {
                                    mountainRange.setBottomDailyForecastChildMap(ForecastHelper.getDailyForecastChildListMap(mountainRange.getBottomHourlyForecastList(), mountainRange.getBottomVisualForecastList()));
                                    mountainRange.setTopDailyForecastChildMap(ForecastHelper.getDailyForecastChildListMap(mountainRange.getTopHourlyForecastList(), mountainRange.getTopVisualForecastList()));
                                }
                            }
                            // The full list is cached before ordering, and the listener hears from
                            // orderMountainsByFavorites, not from here.
                            mountainsCache.putAsync(key, res, null);
                            orderMountainsByFavorites(res, callback);
                        }
                    });
                }
            }
        });
    }

    public void getSkiCentersData(final Integer currentLocationId, @NonNull final PurposeEnum purpose, final DataCallback<SkiCenterList> callback, final boolean forceOnlineSync) {
        // Start time for the debug log of a cache hit's duration.
        final long t1 = System.currentTimeMillis();
        final String key = MessageFormat.format(SKI_RESORTS_LIST_KEY, currentLocationId, purpose, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        velmeRaCache.get(key, SkiCenterList.class, new DataCallback<SkiCenterList>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(SkiCenterList object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                        Log.d(TAG, "getSkiCentersData CACHE: " + (System.currentTimeMillis() - t1));
                    }
                } else {
                    // The request sends the user id, location and purpose. Favorites changes for
                    // ski centers clear velmeRaCache.
                    services.skiCenterService.listSkiCenters(userId, currentLocationId, purpose).enqueue(new Callback<SkiCenterList>() {
                        @Override
                        public void onFailure(Call<SkiCenterList> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<SkiCenterList> call, final Response<SkiCenterList> response) {
                            SkiCenterList res = new SkiCenterList();
                            // Ski centers are copied into a new list with null entries skipped.
                            // Each one gets a daily map built from its hourly and daily forecast
                            // lists.
                            if (response != null && response.body() != null && !CollectionUtils.isEmpty(response.body().getSkiCenterList()) && response.body().getOutputHeader() != null) {
                                LinkedList<SkiCenter> skiCenterList = new LinkedList<>();
                                for (SkiCenter skiCenter : response.body().getSkiCenterList()) {
                                    if (skiCenter == null) {
                                        continue;
                                    }
                                    skiCenter.setDailyForecastChildMap(ForecastHelper.getDailyForecastChildListMap(skiCenter.getHourlyForecastList(), skiCenter.getDailyForecastList()));
                                    skiCenterList.add(skiCenter);
                                }
                                res.setSkiCenterList(skiCenterList);
                                res.setOutputHeader(response.body().getOutputHeader());
                            }
                            // Cached and returned even when empty, just like the dashboard and
                            // mountains results.
                            velmeRaCache.putAsync(key, res, null);
                            if (callback != null) {
                                callback.onSuccess(res);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Get all skiCenter webcams details from cache and if necessary from server
     *
     * @param callback - result callback for onSuccess and onFailure events
     */
    public void getSkiCentersWebcamsData(final DataCallback<SkiCenterWebcamList> callback, final boolean forceOnlineSync) {
        // The webcam lists go directly into memoryCache with no timed wrapper. clearWebcamsCache
        // drops them when the webcams stamp changes.
        memoryCache.get(WEBCAMS_SKI_RESORTS_KEY, SkiCenterWebcamList.class, new DataCallback<SkiCenterWebcamList>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(SkiCenterWebcamList object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    services.webcamsService.listSkiCenterWebcams().enqueue(new Callback<SkiCenterWebcamList>() {
                        @Override
                        public void onFailure(Call<SkiCenterWebcamList> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<SkiCenterWebcamList> call, final Response<SkiCenterWebcamList> response) {
                            // Cached and returned as is, null bodies included.
                            memoryCache.putAsync(WEBCAMS_SKI_RESORTS_KEY, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Get all webcams details from cache and if necessary from server
     *
     * @param callback - result callback for onSuccess and onFailure events
     */
    public void getWebcamsData(final DataCallback<WebcamList> callback, final boolean forceOnlineSync) {
        // Same as the ski center webcams, for location webcams under WEBCAMS_LOCATIONS_KEY.
        memoryCache.get(WEBCAMS_LOCATIONS_KEY, WebcamList.class, new DataCallback<WebcamList>() {
            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onSuccess(WebcamList object) {
                if (!forceOnlineSync && object != null) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                } else {
                    services.webcamsService.listWebcams().enqueue(new Callback<WebcamList>() {
                        @Override
                        public void onFailure(Call<WebcamList> call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(t);
                            }
                        }

                        @Override
                        public void onResponse(Call<WebcamList> call, final Response<WebcamList> response) {
                            // Cached and returned as is. fetchWebcams counts this success toward
                            // its finish check.
                            memoryCache.putAsync(WEBCAMS_LOCATIONS_KEY, response.body(), null);
                            if (callback != null) {
                                callback.onSuccess(response.body());
                            }
                        }
                    });
                }
            }
        });
    }
}
