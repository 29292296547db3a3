/*
 * Drives a full user launch through AppTestBase.startMain on a 360x640 dp xhdpi screen with native
 * graphics, so that drawing produces real pixels. It waits for the dashboard, runs simulated
 * frames so that layout and image loads settle, then draws the decor view into a bitmap. The
 * bitmap is written as a PNG beside the test-classes folder, and the shown texts are printed.
 */
package si.ralrorel.triglavalarm;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import si.ralrorel.triglavalarm.ui.MainActivity;

/**
 * The start command (not a test; the test run leaves it out by its name):
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts the server stand-in with its data, opens the launcher activity as a user does, lets the splash register and
 * load the code lists until MainActivity shows the dashboard, prints the visible texts and saves the screen to
 * start.png in the build folder (target/start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = startMain(null);
        // The dashboard counts as ready once the loader is no longer VISIBLE and the content frame
        // shows at least one text; waitUntil gives up after 15 s.
        waitUntil("the dashboard", () -> main.findViewById(R.id.main_loader).getVisibility() != View.VISIBLE
                && shownTexts(main.findViewById(R.id.main_content_frame)).length() > 0);
        // Two more seconds of looper time, so that answers arriving after the first texts are also
        // handled.
        idleFor(2000);

        // Frames as a device draws them: time passes, and the screen is measured and laid out again.
        View screen = main.getWindow().getDecorView();
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int height = main.getResources().getDisplayMetrics().heightPixels;
        // 120 frames of 16 ms each advance the looper clock by about 1.9 s; every 10th frame (0,
        // 10, ..., 110, twelve times) remeasures the whole screen.
        for (int frame = 0; frame < 120; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (frame % 10 == 0) {
                // The measure specs are the same every time, so without the forced flags measure
                // and layout would skip the views and nothing would be redone.
                forceLayout(screen);
                screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                screen.layout(0, 0, width, height);
            }
            screen.getViewTreeObserver().dispatchOnPreDraw(); // Glide sizes its images before a frame is drawn
            // Ten real milliseconds between frames let work on other threads, such as image
            // decoding, post its results.
            idleFor(10);
        }
        // The bitmap matches the display's pixel size, and the decor view draws the whole window
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));

        // <build folder>/test-classes/si/ralrorel/triglavalarm/AppStart.class -> <build folder>/start.png
        File classFile = new File(AppStart.class.getResource("AppStart.class").toURI());
        // Five parents up from the class file: triglavalarm, ralrorel, si, test-classes, and then
        // the build folder.
        File png = new File(classFile.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen shows:\n" + shownTexts(screen));
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Marks the view and every view below it for a new layout, depth first, so that the next
     * measure and layout pass redoes the whole tree.
     */
    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
