package si.ralrorel.triglavalarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import si.ralrorel.triglavalarm.AppTestBase;

public class StartTest extends AppTestBase {

    @Test
    public void splashRegistersLoadsCodesAndOpensMain() {
        Intent next = runSplash(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = startMain(null);
        String texts = shownTexts(main.getWindow().getDecorView());
        System.out.println(texts);
        assertTrue(texts, texts.length() > 0);
    }
}
