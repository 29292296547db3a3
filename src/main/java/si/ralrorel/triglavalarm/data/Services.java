/*
 * Builds one Retrofit instance for the REST API and exposes a generated client for each service
 * interface as public final fields. The constructor reads the base URL from a string resource and
 * configures an OkHttp client with timeouts and a header-adding interceptor. It registers the
 * RxJava call adapter and the scalars and Gson converters, then creates every interface from that
 * one Retrofit. All clients therefore share the same HTTP client, connection pool and headers.
 */
package si.ralrorel.triglavalarm.data;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import converter.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.converter.scalars.ScalarsConverterFactory;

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

    /**
     * Network objects are built here once; App creates a single Services and shares it through its
     * getter.
     */
    public Services(Context context) {

        // Retrofit rejects a base URL whose path does not end in a slash, so this resource value
        // must end with one.
        String serverApi = context.getResources().getString(R.string.serverApiUrl);

        // Reads may wait up to 60 seconds, while connecting and writing each give up after 30.
        // Going past a limit fails the call with an IOException.
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS);

        // Adds platform, OS version and app version headers to every request
        httpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // addHeader appends rather than replaces, so a request that already has one of
                // these names carries both values. The version header is formatted as "3.0.7
                // (167)".
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("Platform", "ANDROID")
                        .addHeader("OSVersion", Build.VERSION.RELEASE)
                        .addHeader("AppVersion", String.format("%s (%s)", "3.0.7", 167))
                        .build());
            }

        });

        // Built once and passed to Retrofit, so every service below reuses this client and its
        // interceptor.
        final OkHttpClient httpRetrofitClient = httpClient.build();

        // Converter factories are tried in the order added, so the scalars converter gets the first
        // chance to handle a type before the Gson one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverApi)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .client(httpRetrofitClient)
                .build();

        // create returns a proxy that builds requests from the interface's annotations. The RxJava
        // adapter lets methods return RxJava types, and methods returning Call use Retrofit's own
        // adapter.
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
