/*
 * Robolectric tests of the network error screen. No server runs when a test begins, and each test
 * starts or stops it through startServer to make loads fail or succeed. One test follows the
 * splash to the error activity and back once the server answers. The other makes a tab's load fail
 * inside the main screen and retries it.
 */
package si.ralrorel.triglavalarm.ui.networkError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

import app.navigation.ScreenType;
import server.StandInServer;
import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.NavigationTest;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;

public class NetworkErrorTest extends AppTestBase {

    @Override
    protected boolean serverWanted() {
        // Keeps the server off at the start, so each test decides when it runs.
        return false;
    }

    private static void startServer(boolean on) throws Exception {
        if (on) {
            // Keeps the started server in the base class's server field, serving data from the
            // given directory.
            server = StandInServer.start(new File("stubs/server/data"), StandInServer.DEFAULT_PORT);
        } else {
            stopServer();
        }
    }

    @Test
    public void withoutTheServerTheSplashOpensNetworkErrorWhoseCheckReturnsOnceItAnswers() throws Exception {
        Intent error = runSplash(null);
        assertEquals(NetworkErrorActivity.class.getName(), error.getComponent().getClassName());
        NetworkErrorActivity activity = Robolectric.buildActivity(NetworkErrorActivity.class, error).setup().get();
        idleFor(1000);
        // Within a second the error screen must start nothing, neither a second error screen nor
        // the splash.
        assertNull("one error screen, and no splash while the server is away", shadowOf(activity).getNextStartedActivity());

        startServer(true);
        // Runs the main looper through five seconds of clock time, so the periodic check can find
        // the server again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent[] next = new Intent[1];
        // The one-element array carries the started intent out of the lambda, which may capture
        // only effectively final variables.
        waitUntil("the splash after the periodic check", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SplashScreenActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), runSplash(next[0]).getComponent().getClassName());
    }

    @Test
    public void aFailedLoadInTheMainScreenShowsNetworkErrorAndRetryReloadsTheTab() throws Exception {
        startServer(true);
        MainActivity main = startMain(null);
        // The server stops after the main screen has loaded, so only the next tab's load fails.
        startServer(false);
        ((ViewGroup) main.findViewById(R.id.navigation_tabs)).getChildAt(3).performClick();
        NavigationTest.assertScreen(main, ScreenType.NETWORK_ERROR);

        startServer(true);
        main.findViewById(R.id.text_error_retry).performClick();
        NavigationTest.assertScreen(main, ScreenType.MOUNTAINS);
    }
}
