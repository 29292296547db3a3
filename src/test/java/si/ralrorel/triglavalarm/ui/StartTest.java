package si.ralrorel.triglavalarm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;

public class StartTest extends AppTestBase {

    @Test
    public void splashRegistersLoadsCodesAndOpensMain() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
