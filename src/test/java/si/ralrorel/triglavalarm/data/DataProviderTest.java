/*
 * Drives the app's DataProvider and the Retrofit user service against the local HTTP server on
 * port 8089, covering registration, code loading, favourites, warning settings, the notification
 * interval and failures. Every asynchronous call writes into a two-slot Object array through the
 * into, done or Retrofit callbacks. await blocks until either slot is filled, so a test reads slot
 * 0 for a result and slot 1 for an error. Tests that need a user call registeredUser first, so
 * later DataProvider calls carry that id. The failure test checks status errors first and stops
 * the server only afterwards, so the later calls fail with IOException instead of an error status.
 */
package si.ralrorel.triglavalarm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import callbacks.DataCallback;
import callbacks.SuccessCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.data.api.UserServiceUtils;
import si.ralrorel.triglavalarm.data.enums.UserFavoriteTypeEnum;
import si.ralrorel.triglavalarm.data.model.user.CreateUserOutput;
import si.ralrorel.triglavalarm.data.model.user.UserFavoriteOutput;
import si.ralrorel.triglavalarm.data.model.user.UserNotificationIntervalOutput;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSetting;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSettingOutput;
import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;

/** The data layer as App joins it (Services -> DataProvider) against the server stand-in. */
public class DataProviderTest extends AppTestBase {

    /** What a callback got: [0] a value or "done", [1] a failure (FAILED for a null one). */
    private static final Object FAILED = new Object();

    /**
     * A fresh array for each call keeps one callback's result from ending another call's await.
     */
    private static Object[] outcome() {
        return new Object[2];
    }

    private static <T> DataCallback<T> into(Object[] out) {
        return new DataCallback<T>() {
            @Override
            public void onSuccess(T object) {
                // A null success is stored as the string "null", so await, which waits for a
                // non-null slot, still stops.
                out[0] = object == null ? "null" : object;
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure without a Throwable is stored as FAILED for the same reason, as the
                // 400 case in the failure test shows.
                out[1] = e == null ? FAILED : e;
            }
        };
    }

    private static SuccessCallback done(Object[] out) {
        return new SuccessCallback() {
            @Override
            public void onSuccess() {
                out[0] = "done";
            }

            @Override
            public void onFailure(Throwable e) {
                out[1] = e == null ? FAILED : e;
            }
        };
    }

    /**
     * Waits through waitUntil until either slot is set, then returns the same array so a call
     * reads as await(x)[0].
     */
    private static Object[] await(Object[] out) {
        waitUntil("the data callback", () -> out[0] != null || out[1] != null);
        return out;
    }

    /**
     * Calls the registration endpoint directly through UserServiceUtils with a fixed push token.
     * An empty knownId yields a new id, and a returned id passed back is kept. Slot 0 gets the
     * user id, or "null" when the body is empty.
     */
    private static Object[] register(String knownId) {
        Object[] out = outcome();
        UserServiceUtils.registerUser(app().getServices().userService, "push-token", knownId)
                .enqueue(new Callback<CreateUserOutput>() {
                    @Override
                    public void onResponse(Call<CreateUserOutput> call, Response<CreateUserOutput> response) {
                        out[0] = response.body() == null ? "null" : response.body().getUserId();
                    }

                    @Override
                    public void onFailure(Call<CreateUserOutput> call, Throwable t) {
                        out[1] = t;
                    }
                });
        return await(out);
    }

    /** Registers as the splash does and hands the id to the DataProvider. */
    private static String registeredUser() {
        // An empty id makes the server create a new user.
        String userId = (String) register("")[0];
        // The DataProvider's favourite and settings calls use the id set here; the failure test
        // shows a favourite sent before any id is set being refused.
        app().getDataProvider().setUserId(userId);
        return userId;
    }

    /**
     * Reads the server's state over HTTP without going through the app, so a test can see what was
     * really stored. The whole body is decoded as UTF-8, and try-with-resources closes the stream.
     */
    private static String httpGet(String pathAndQuery) throws IOException {
        try (InputStream in = new URL("http://localhost:8089/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void startRegistersUserAndFillsCodeMaps() {
        String userId = (String) register("")[0];
        assertFalse(userId.isEmpty());
        // Registering again with the returned id must give back the same id, not a new user.
        assertEquals("a known id is kept", userId, register(userId)[0]);

        // loadCodes returns true on success and the exception otherwise, hence the comparison with
        // true rather than assertTrue.
        assertEquals(true, loadCodes());
        DataProvider data = app().getDataProvider();
        assertEquals(8, data.getLocationLinkedHashMap().size());
        assertEquals(10, data.getRegionLinkedHashMap().size());
        assertFalse(data.getWarningTypeLinkedHashMap().isEmpty());
        assertFalse(data.getWeatherTypeLinkedHashMap().isEmpty());
        assertFalse(data.getHydroStationLinkedHashMap().isEmpty());
        // The maps are keyed by id: key 4 is the location Koper, and key 43 gives the warning type
        // whose id is 43.
        assertEquals("Koper", data.getLocationLinkedHashMap().get(4).getLocationName());
        // search names lose case and diacritics
        assertEquals("koper, obalno-kraska", data.getLocationLinkedHashMap().get(4).getNormalizedName());
        assertEquals(43, data.getWarningTypeLinkedHashMap().get(43).getWarningTypeId());

        // a second start takes the codes from the disk cache
        assertEquals(true, loadCodes());
        assertEquals(8, data.getLocationLinkedHashMap().size());
    }

    @Test
    public void favoritesAddListRemoveAndReplace() throws IOException {
        String userId = registeredUser();
        DataProvider data = app().getDataProvider();
        UserFavoriteTypeEnum type = UserFavoriteTypeEnum.LOCATIONS;
        // The list is copied because x1 and x2 are appended to it below as the expected result,
        // which also requires the server to add new favourites at the end.
        List<String> before = new ArrayList<>(((UserFavoriteOutput) await(outcome(data, type))[0]).getFavorites());

        Object[] added = outcome();
        data.addFavorite("x1", type, done(added));
        assertEquals(type.name(), "done", await(added)[0]);
        Object[] added2 = outcome();
        data.addFavorite("x2", type, done(added2));
        assertEquals("done", await(added2)[0]);
        // Expected is the old list plus x1 and x2 in that order, e.g. [] becomes [x1, x2] and [a]
        // becomes [a, x1, x2].
        List<String> after = ((UserFavoriteOutput) await(outcome(data, type))[0]).getFavorites();
        before.addAll(Arrays.asList("x1", "x2"));
        assertEquals(type.name(), before, after);

        Object[] removed = outcome();
        data.removeFavorite("x1", type, done(removed));
        assertEquals("done", await(removed)[0]);
        // A removal is checked only as absence, so the other entries need not keep their places.
        assertFalse(((UserFavoriteOutput) await(outcome(data, type))[0]).getFavorites().contains("x1"));

        Object[] replaced = outcome();
        // A replace sets the whole list, so earlier entries are gone and the order given is kept
        // exactly.
        data.replaceFavorites(Arrays.asList("x2", "x3"), type, done(replaced));
        assertEquals("done", await(replaced)[0]);
        assertEquals(Arrays.asList("x2", "x3"), ((UserFavoriteOutput) await(outcome(data, type))[0]).getFavorites());
        // The raw JSON from the server is checked, so the order is asserted on the stored data and
        // not only on the DataProvider's parsed reply.
        assertTrue("the server holds the new order",
                httpGet("v1.1/favorites?userId=" + userId + "&favoriteType=" + type).contains("[\"x2\",\"x3\"]"));
    }

    /**
     * Starts the request at once and returns its slots for a later await. This still works if the
     * callback has already fired, because await only looks at the slots.
     */
    private static Object[] outcome(DataProvider data, UserFavoriteTypeEnum type) {
        Object[] out = outcome();
        data.getFavoritesIdsData(type, into(out));
        return out;
    }

    @Test
    public void warningSettingsAndIntervalAreSetAndReadBack() throws IOException {
        String userId = registeredUser();
        DataProvider data = app().getDataProvider();

        UserWarningSettingOutput settings = (UserWarningSettingOutput) await(settings(data))[0];
        // A new user starts with 13 warning settings.
        assertEquals(13, settings.getUserWarningSettingList().size());

        // Only WIND and HAIL are sent; the check below requires every other type to keep intensity
        // 3.
        HashMap<WarningTypeEnum, UserWarningSetting> changes = new HashMap<>();
        for (WarningTypeEnum kind : new WarningTypeEnum[]{WarningTypeEnum.WIND, WarningTypeEnum.HAIL}) {
            UserWarningSetting setting = new UserWarningSetting();
            setting.setWarningTypeEnum(kind);
            setting.setIntensity(kind == WarningTypeEnum.WIND ? 4 : 2);
            changes.put(kind, setting);
        }
        Object[] saved = outcome();
        data.addUserWarningSettings(changes, done(saved));
        assertEquals("done", await(saved)[0]);
        settings = (UserWarningSettingOutput) await(settings(data))[0];
        for (UserWarningSetting setting : settings.getUserWarningSettingList()) {
            // Expected intensity is 4 for WIND, 2 for HAIL and 3 for any other type, so a change
            // that leaked into another type fails here.
            int expected = setting.getWarningTypeEnum() == WarningTypeEnum.WIND ? 4
                    : setting.getWarningTypeEnum() == WarningTypeEnum.HAIL ? 2 : 3;
            assertEquals(String.valueOf(setting.getWarningTypeEnum()), expected, setting.getIntensity());
        }

        Object[] interval = outcome();
        data.getUserNotificationInterval(into(interval));
        // A new user's interval is 3 before it is set.
        assertEquals(3, ((UserNotificationIntervalOutput) await(interval)[0]).getInterval());
        Object[] set = outcome();
        data.setUserNotificationInterval(userId, 30, done(set));
        assertEquals("done", await(set)[0]);
        Object[] readBack = outcome();
        data.getUserNotificationInterval(into(readBack));
        assertEquals(30, ((UserNotificationIntervalOutput) await(readBack)[0]).getInterval());
        // As with favourites, the server's own record must hold the value 30.
        assertTrue(httpGet("notificationInterval?userId=" + userId).contains("\"interval\":30"));
    }

    /**
     * Like the favourites outcome, starts the settings request and returns its slots for a later
     * await.
     */
    private static Object[] settings(DataProvider data) {
        Object[] out = outcome();
        data.getUserWarningSettingsData(into(out));
        return out;
    }

    @Test
    public void errorStatusAndServerDownReachOnFailure() {
        DataProvider data = app().getDataProvider();
        // no user id yet: the server answers 400 with an ERROR header
        Object[] set = outcome();
        // An empty user id gets an error status, which reaches onFailure with no Throwable, so
        // slot 1 holds FAILED and slot 0 stays empty.
        data.setUserNotificationInterval("", 30, done(set));
        assertNull(await(set)[0]);
        assertEquals(FAILED, set[1]);
        Object[] rejected = outcome();
        data.addFavorite("1", UserFavoriteTypeEnum.LOCATIONS, done(rejected));
        // Only the missing success is asserted here, not the kind of error.
        assertNull("a favourite the server refused is not saved", await(rejected)[0]);

        stopServer();
        // With the server stopped, Retrofit hands the connection error to onFailure as an
        // IOException.
        Object[] registered = register(null);
        assertTrue(String.valueOf(registered[1]), registered[1] instanceof IOException);

        Object codes = loadCodes();
        assertTrue(String.valueOf(codes), codes instanceof IOException);
        Object[] regions = outcome();
        // For regions only a non-null error is required, not its type.
        data.loadRegionsDataCallback(into(regions));
        assertNotNull(await(regions)[1]);

        Object[] favorites = outcome(data, UserFavoriteTypeEnum.LOCATIONS);
        assertTrue(String.valueOf(await(favorites)[1]), favorites[1] instanceof IOException);
        Object[] added = outcome();
        data.addFavorite("1", UserFavoriteTypeEnum.LOCATIONS, done(added));
        assertTrue(String.valueOf(await(added)[1]), added[1] instanceof IOException);
    }
}
