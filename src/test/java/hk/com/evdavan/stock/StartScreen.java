package hk.com.evdavan.stock;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Starts the app from its launcher under Robolectric with
 * the stub server, waits for the main screen's data and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void start() {
        Activity main = AppTestSupport.launchMain();
        AppTestSupport.advance(3000);
        System.out.println("=== " + main.getClass().getSimpleName() + " shows:");
        for (String text : AppTestSupport.visibleTexts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
