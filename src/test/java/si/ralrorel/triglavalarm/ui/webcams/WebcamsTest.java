/*
 * Robolectric tests for the webcams screen. They open it through the drawer, switch between the
 * two pager pages and click webcam images to open the full-screen viewer. They then check the
 * result against the test server's request log and the image matrix of the full-screen view. Each
 * test starts with the log attached and the Glide disk cache emptied, so image fetches show up in
 * the log. Pinch gestures are built from synthetic two-finger MotionEvents sent straight to the
 * view.
 */
package si.ralrorel.triglavalarm.ui.webcams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static si.ralrorel.triglavalarm.ui.mountains.MountainsTest.screen;
import static si.ralrorel.triglavalarm.ui.mountains.MountainsTest.shown;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.hydro.HydroTest;
import si.ralrorel.triglavalarm.ui.webcams.view.TouchImageView;

/** The Webcams screen (by location, by ski resort) and the full-screen webcam. */
@Config(qualifiers = "w400dp-h2400dp")
public class WebcamsTest extends AppTestBase {

    /**
     * Collects every log line the test server writes during one test; fetched() and the
     * request-order assertion search its text.
     */
    private final ByteArrayOutputStream requests = new ByteArrayOutputStream();

    @Before
    public void logRequests() throws Exception {
        // The PrintStream flushes automatically, so a line is readable in the buffer as soon as
        // the server logs it.
        server.setLog(new PrintStream(requests, true));
        freshGlide();
    }

    /** Glide and its disk cache are process-wide; emptied per test, every image is fetched again, not taken from another test. */
    public static void freshGlide() throws Exception {
        // The cache is cleared on a separate thread, and join() blocks until it is done, so the
        // test never starts with stale files.
        Thread clear = new Thread(() -> com.bumptech.glide.Glide.get(app()).clearDiskCache());
        clear.start();
        clear.join();
        // Sets Glide's private static field "glide" to null through reflection, dropping the
        // instance this process held.
        java.lang.reflect.Field field = com.bumptech.glide.Glide.class.getDeclaredField("glide");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void quiet() {
        // Detaches the buffer so later tests do not write into this test's log.
        server.setLog(null);
    }

    /** Whether the app fetched the file from the server stand-in. */
    private boolean fetched(String path) {
        // Matches only successful GET lines in the server log's "GET /path -> 200" form; a failed
        // request does not count.
        return requests.toString().contains("GET /" + path + " -> 200");
    }

    static MainActivity openWebcams() {
        MainActivity main = startMain(null);
        HydroTest.tapDrawerItem(main, 4);
        waitUntil("the webcams screen", () -> screen(main).findViewById(R.id.webcams_recycler_view) != null);
        return main;
    }

    private static View page(MainActivity main, int index) {
        ViewPager pager = screen(main).findViewById(R.id.main_view_pager);
        // Switches pages without animation; the 200 ms idle lets the new page lay out before
        // currentPage reads it.
        pager.setCurrentItem(index, false);
        idleFor(200);
        return currentPage(pager);
    }

    private static TouchImageView fullScreenImage(MainActivity main) {
        // Waits for both the view type and a GlideBitmapDrawable, so the returned view already
        // shows a bitmap delivered by Glide.
        waitUntil("the full-screen webcam", () -> screen(main).findViewById(R.id.webcam_image) instanceof TouchImageView
                && ((ImageView) screen(main).findViewById(R.id.webcam_image)).getDrawable() instanceof GlideBitmapDrawable);
        return screen(main).findViewById(R.id.webcam_image);
    }

    @Test
    public void locationWebcamsExpandChooseADirectionAndOpenFullScreen() {
        MainActivity main = openWebcams();
        View locations = page(main, 0);
        waitUntil("the location images", () -> fetched("webcams/101_east.jpg"));
        assertTrue(shownTexts(locations).startsWith("Ljubljana – Grad\n"));

        RecyclerView list = locations.findViewById(R.id.webcams_recycler_view);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.webcam_select_button).performClick();
        idleFor(500);
        // The row is looked up again after the click and idle, because the list may have rebound
        // it to another view.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.webcam_directions_overlay).getVisibility());
        assertFalse(first.findViewById(R.id.webcam_select_button_north).isEnabled());
        first.findViewById(R.id.webcam_select_button_west).performClick();
        waitUntil("the west image", () -> fetched("webcams/101_west.jpg"));
        idleFor(500);
        first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.webcam_directions_overlay).getVisibility());

        first.findViewById(R.id.webcam_image).performClick();
        TouchImageView image = fullScreenImage(main);
        // 160 is the pixel width of the bitmap served for this webcam.
        assertEquals(160, image.getDrawable().getIntrinsicWidth());
        // The west image must be requested after the last v1.1/webcams API call, so opening full
        // screen loads the chosen direction.
        assertTrue(requests.toString(), requests.toString().lastIndexOf("/webcams/101_west.jpg") > requests.toString().lastIndexOf("v1.1/webcams"));
    }

    @Test
    public void skiResortWebcamsOpenFullScreen() {
        MainActivity main = openWebcams();
        View resorts = page(main, 1);
        waitUntil("the resort images", () -> fetched("webcams/201_south.jpg") && shownTexts(resorts).contains("Kranjska Gora – Podkoren"));
        assertTrue(shownTexts(resorts).startsWith("Kranjska Gora\n"));

        shown(resorts, R.id.webcam_image).get(0).performClick();
        fullScreenImage(main);
        assertEquals("si.ralrorel.triglavalarm.ui.webcams.FullScreenWebcamFragment",
                main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame).getClass().getName());
    }

    @Test
    public void fullScreenWebcamZoomsWithTwoFingersAndBackReturns() {
        MainActivity main = openWebcams();
        View locations = page(main, 0);
        waitUntil("the location images", () -> fetched("webcams/101_east.jpg"));
        shown(locations, R.id.webcam_image).get(0).performClick();
        TouchImageView image = fullScreenImage(main);
        // The fitted scale after loading is the baseline that every zoom check compares against.
        float before = scale(image);

        // The span grows from 200 to 380, a factor of 1.9, so the scale must pass 1.5 times the
        // baseline.
        pinch(image, 200, 380);
        assertTrue(before + " -> " + scale(image), scale(image) > before * 1.5f);
        // zooming out stops at the fitted size
        pinch(image, 380, 190);
        // Two pinches at 0.5 each would shrink 1.9 × 0.25 = 0.475 of the baseline, so matching it
        // shows the clamp.
        pinch(image, 380, 190);
        assertEquals(before, scale(image), 0.01f);

        main.onBackPressed();
        idleFor(300);
        assertTrue(screen(main).findViewById(R.id.webcams_recycler_view) != null);
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // getValues fills the 3×3 matrix row by row, and MSCALE_X picks the horizontal scale.
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers placed at the given span around the view's centre, moved to the other span and lifted. */
    private static void pinch(View view, float fromSpan, float toSpan) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 1, cx, cy, fromSpan));
        // Index 1 is shifted into the action bits, so this event marks the second finger going
        // down.
        view.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, fromSpan));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, interpolate the span linearly; for 200 to 380 the fifth move
            // has a span of 290.
            view.dispatchTouchEvent(event(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, cx, cy, fromSpan + (toSpan - fromSpan) * i / 10f));
        }
        // The second finger lifts first, then the first finger ends the gesture with ACTION_UP.
        view.dispatchTouchEvent(event(t, t + 240, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, toSpan));
        view.dispatchTouchEvent(event(t, t + 250, MotionEvent.ACTION_UP, 1, cx, cy, toSpan));
        idleFor(100);
    }

    private static MotionEvent event(long down, long time, int action, int fingers, float cx, float cy, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits span/2 left of the centre and finger 1 sits span/2 right, on the same
            // y, so their distance equals span.
            coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments give meta state 0, button state 0, precision 1 on each axis, then
        // device, edge flags, source and flags 0.
        return MotionEvent.obtain(down, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
