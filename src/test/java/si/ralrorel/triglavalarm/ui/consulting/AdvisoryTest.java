/*
 * Opens the articles list from the drawer and checks both rows, including the category colour and
 * the loaded image. It then opens the first article and checks its web content, title, category
 * and image, and checks that the toolbar back button returns to the list. The server's request log
 * is captured into memory while the article opens, and the test asserts on that log that both
 * stylesheets were fetched successfully.
 */
package si.ralrorel.triglavalarm.ui.consulting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import si.ralrorel.triglavalarm.AppTestBase;
import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.hydro.HydroTest;

public class AdvisoryTest extends AppTestBase {

    @Test
    public void articlesListOpensAnArticleAndBackReturns() throws Exception {
        MainActivity main = startMain(null);
        // An autoflushing PrintStream over a byte buffer keeps the captured request log current
        // whenever requests.toString() is read.
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        server.setLog(new PrintStream(requests, true));
        HydroTest.tapDrawerItem(main, 5);
        // A child count of exactly 2 means both articles are bound, not just the first.
        waitUntil("the articles", () -> HydroTest.shown(main, R.id.articles_recycler_view) != null
                && ((RecyclerView) HydroTest.shown(main, R.id.articles_recycler_view)).getChildCount() == 2);
        RecyclerView list = HydroTest.shown(main, R.id.articles_recycler_view);
        assertEquals("Nevihte\nKako se zavarujemo pred nevihto\nAna Novak\nVročina\nVročinski val\nAna Novak\n", shownTexts(list));
        View first = list.getChildAt(0);
        // The category label's background must be a ColorDrawable in the category's colour. The
        // cast fails if the label is given any other kind of background.
        assertEquals(Color.parseColor("#d9822b"), ((ColorDrawable) first.findViewById(R.id.article_category_text).getBackground()).getColor());
        // The image counts as loaded once its drawable has a width and has become a
        // TransitionDrawable.
        waitUntil("the article image from the stand-in", () -> ((ImageView) first.findViewById(R.id.article_image)).getDrawable().getIntrinsicWidth() > 0
                && ((ImageView) first.findViewById(R.id.article_image)).getDrawable().getClass().getSimpleName().equals("TransitionDrawable"));

        first.performClick();
        // A fixed idle lets the fragment transaction and the stylesheet requests finish before the
        // log is read.
        idleFor(3000);
        // Logging stops here so that later requests cannot change the text being asserted on.
        server.setLog(null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ArticleFragment);
        // Both stylesheets come from the stand-in (read once, then cached): the article's from cssUrl, bootstrap's from R.string.bootstrapCssUrl.
        assertTrue(requests.toString(), requests.toString().contains("GET /articles/article.css -> 200")
                && requests.toString().contains("GET /css/bootstrap.min.css -> 200"));
        // The article body is loaded with loadDataWithBaseURL, and the shadow records the data of
        // the last such call.
        WebView content = HydroTest.shown(main, R.id.article_content);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<p>Ob nevihti poiščite zavetje v zgradbi.</p>"));
        assertEquals("Kako se zavarujemo pred nevihto", ((TextView) HydroTest.shown(main, R.id.article_title_text)).getText().toString());
        assertEquals("Nevihte", ((TextView) HydroTest.shown(main, R.id.article_category_text)).getText().toString());
        // On the article screen the image must end up as a GlideBitmapDrawable, which shows that
        // the image finished loading.
        waitUntil("the article image from the stand-in",
                () -> ((ImageView) HydroTest.shown(main, R.id.article_image)).getDrawable() instanceof GlideBitmapDrawable);

        // The toolbar's own back button is used here, not the system back press.
        main.findViewById(R.id.toolbar_back_button).performClick();
        idleFor(500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ArticlesListFragment);
        assertFalse(shownTexts(HydroTest.shown(main, R.id.articles_recycler_view)).isEmpty());
    }
}
