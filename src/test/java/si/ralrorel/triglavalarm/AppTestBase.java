package si.ralrorel.triglavalarm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StandInServer;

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

    protected boolean serverWanted() {
        return true;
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
