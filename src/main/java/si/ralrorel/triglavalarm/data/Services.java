package si.ralrorel.triglavalarm.data;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

import r6.k_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.api.CacheService;
import si.ralrorel.triglavalarm.data.api.ConsultingService;
import si.ralrorel.triglavalarm.data.api.DashboardService;
import si.ralrorel.triglavalarm.data.api.DayDataService;
import si.ralrorel.triglavalarm.data.api.FavoritesService;
import si.ralrorel.triglavalarm.data.api.HydroStationService;
import si.ralrorel.triglavalarm.data.api.LocationsService;
import si.ralrorel.triglavalarm.data.api.MountainsService;
import si.ralrorel.triglavalarm.data.api.SkiCenterService;
import si.ralrorel.triglavalarm.data.api.UserService;
import si.ralrorel.triglavalarm.data.api.UserWarningsService;
import si.ralrorel.triglavalarm.data.api.WarningsService;
import si.ralrorel.triglavalarm.data.api.WeatherService;
import si.ralrorel.triglavalarm.data.api.WebcamsService;
import si.ralrorel.triglavalarm.data.api.WidgetService;

import t5.b0_2;
import t5.f0_2;
import t5.y_2;

/**
 * Holds one Retrofit proxy for each API interface. All of them share a single HTTP client and base
 * URL.
 */
public class Services {

    public final WebcamsService webcamsService;

    public final LocationsService locationsService;

    public final DashboardService dashboardService;

    public final UserService userService;

    public final FavoritesService favoritesService;

    public final CacheService cacheService;

    public final WarningsService warningsService;

    public final WeatherService weatherService;

    public final HydroStationService hydroStationService;

    public final SkiCenterService skiCenterService;

    public final MountainsService mountainsService;

    public final ConsultingService consultingService;

    public final UserWarningsService userWarningsService;

    public final DayDataService dayDataService;

    public final WidgetService widgetService;

    public Services(Context context) {

        // The base URL comes from the serverApiUrl string resource, and Retrofit rejects a
        // malformed one when the builder runs.
        String serverApi = context.getResources().getString(R.string.serverApiUrl);

        // Timeouts for the shared client are 60 seconds, then 30 seconds and 30 seconds, applied
        // to every service.
        final b0_2.a_2 httpClient = new b0_2.a_2()
                .H(60L, TimeUnit.SECONDS)
                .I(30L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS);

        // Adds platform, OS version and app version headers to every request
        httpClient.G().add(new y_2() {
            @Override
            public f0_2 intercept(y_2.a_2 chain) {
                // Each request is rebuilt with Platform, OSVersion and AppVersion headers.
                // AppVersion is a fixed value, so it does not follow the build version.
                return chain.a(chain.b().h()
                        .a("Platform", "ANDROID")
                        .a("OSVersion", Build.VERSION.RELEASE)
                        .a("AppVersion", String.format("%s (%s)", "3.0.7", 167))
                        .b());
            }

        });

        // One client instance is built here and reused by every service created below.
        final b0_2 httpRetrofitClient = httpClient.a();

        // Converter factories are tried in the order added, so k_2 gets the first chance to handle
        // a type before q6.a_2.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverApi)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.d())
                .addConverterFactory(k_2.f())
                .addConverterFactory(q6.a_2.f())
                .g(httpRetrofitClient)
                .e();

        // Services must be created after the Retrofit instance is built. Each proxy is made once
        // and stored in a final field.
        webcamsService = retrofit.create(WebcamsService.class);
        locationsService = retrofit.create(LocationsService.class);
        dashboardService = retrofit.create(DashboardService.class);
        userService = retrofit.create(UserService.class);
        favoritesService = retrofit.create(FavoritesService.class);
        cacheService = retrofit.create(CacheService.class);
        warningsService = retrofit.create(WarningsService.class);
        weatherService = retrofit.create(WeatherService.class);
        hydroStationService = retrofit.create(HydroStationService.class);
        skiCenterService = retrofit.create(SkiCenterService.class);
        mountainsService = retrofit.create(MountainsService.class);
        consultingService = retrofit.create(ConsultingService.class);
        userWarningsService = retrofit.create(UserWarningsService.class);
        dayDataService = retrofit.create(DayDataService.class);
        widgetService = retrofit.create(WidgetService.class);
    }
}
