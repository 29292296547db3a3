package si.ralrorel.triglavalarm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import si.ralrorel.triglavalarm.data.DataProvider;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.networkError.NetworkErrorActivity;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;

/**
 * Runs the app under Robolectric against the server stand-in on the port R.string.serverApiUrl names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;

    static {
        // App.onCreate installs the default EventBus once per process; Robolectric makes an App per test.
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void startServer() throws Exception {
        if (serverWanted() && server == null) {
            server = StandInServer.start(new File("stubs/server/data"), StandInServer.DEFAULT_PORT);
        }
        if (!serverWanted()) {
            stopServer();
        }
    }

    @After
    public void resetEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Statics that outlive a test in the same sandbox: the Firebase stand-ins keep the first test's application (a new
     * process starts them again, and makes a new push token), and butterknife's click debouncing stays off when the
     * test ends before the main looper re-enables it.
     */
    @After
    public void resetProcessStatics() throws Exception {
        for (String[] f : new String[][]{{"com.google.firebase.FirebaseApp", "defaultApp"},
                {"com.google.firebase.messaging.FirebaseMessaging", "instance"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected boolean serverWanted() {
        return true;
    }

    /** Starts the server stand-in on a copy of its data files, the named one left out, and returns the copy's folder. */
    protected static File serveDataWithout(String left) throws Exception {
        File data = Files.createTempDirectory("data").toFile();
        for (File file : new File("stubs/server/data").listFiles()) {
            if (file.isFile() && !file.getName().equals(left)) {
                Files.copy(file.toPath(), new File(data, file.getName()).toPath());
            }
        }
        stopServer();
        server = StandInServer.start(data, StandInServer.DEFAULT_PORT);
        return data;
    }

    protected static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected static App app() {
        return App.getInstance();
    }

    /** Starts the launcher activity with the given intent (null: plain launch) and returns the screen it opens. */
    protected static Intent runSplash(Intent launch) {
        SplashScreenActivity splash = (launch == null
                ? Robolectric.buildActivity(SplashScreenActivity.class)
                : Robolectric.buildActivity(SplashScreenActivity.class, launch)).setup().get();
        Intent[] next = new Intent[1];
        waitUntil("the screen after the splash", () -> (next[0] = startedBy(splash)) != null);
        return next[0];
    }

    /**
     * The splash's own start of the main or error screen, or null. Started activities are one list for the whole app,
     * and an earlier splash can start the main screen again late (each code list that arrives after all are in calls
     * back); a main-screen start carries its splash's extras, so those with other extras are skipped.
     */
    private static Intent startedBy(SplashScreenActivity splash) {
        Bundle own = splash.getIntent().getExtras();
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            String screen = next.getComponent() == null ? "" : next.getComponent().getClassName();
            Bundle extras = next.getExtras();
            if (screen.equals(NetworkErrorActivity.class.getName()) || screen.equals(MainActivity.class.getName())
                    && (own == null ? extras == null : extras != null && own.keySet().equals(extras.keySet())
                    && own.keySet().stream().allMatch(key -> Objects.equals(own.get(key), extras.get(key))))) {
                return next;
            }
        }
        return null;
    }

    /** Runs the start as a user does (splash, then the main screen it opens) and waits for the screen to load. */
    protected static MainActivity startMain(Intent launch) {
        Intent main = runSplash(launch);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idleFor(1000);
        return activity;
    }

    /** A finger's tap at the point (in the view's coordinates): down, then up. */
    protected static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drops the activity starts made so far, so that the next one read is the start of what follows. */
    protected static void dropStartedActivities() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // only what starts from here on is followed
        }
    }

    /** The pager's page in view (its left edge where the pager has scrolled to). */
    protected static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page in view");
    }

    /** The texts of the shown TextViews below the view, in layout order. */
    protected static String shownTexts(View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the start's code-list load (DataProvider.initialLoadCodesData): true, or what onReceiveFailed got ("failed" for null). */
    protected static Object loadCodes() {
        Object[] result = new Object[1];
        app().getDataProvider().initialLoadCodesData(new DataProvider.FetchDataResultListener() {
            @Override
            public void onDataReceived() {
                result[0] = true;
            }

            @Override
            public void onReceiveFailed(Throwable exception) {
                result[0] = exception == null ? "failed" : exception;
            }
        });
        waitUntil("the code lists", () -> result[0] != null);
        return result[0];
    }

    /** The user's favourites of the type as the server stand-in holds them. */
    protected static String favorites(String type) throws Exception {
        String user = app().getPreferences().getString("si.ralrorel.triglavalarm.apiUserIdKey", "");
        try (InputStream in = new URL("http://localhost:8089/v1.1/favorites?userId=" + user + "&favoriteType=" + type).openStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return json.substring(json.indexOf('['), json.indexOf(']') + 1);
        }
    }

    /** Runs the main looper for a while, so that answers from the server stand-in arrive. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper (where Retrofit delivers its answers) until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
