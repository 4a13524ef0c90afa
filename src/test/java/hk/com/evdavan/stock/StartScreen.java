/*
 * Prints what the main screen shows at start. It runs as a JUnit test under Robolectric, so the
 * app and its stub server come up as in the other tests. It moves the app's clock on and settles
 * pending work, then prints the visible texts and the state of the bottom tab bar.
 */
package hk.com.evdavan.stock;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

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
        // Three seconds of app clock give the main screen's requests time to answer before
        // settle().
        AppTestSupport.advance(3000);
        AppTestSupport.settle();
        System.out.println("=== " + main.getClass().getSimpleName() + " shows:");
        for (String text : AppTestSupport.visibleTexts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        printTabs(main.getWindow().getDecorView());
    }

    /** The bottom tabs show icons only, so their count and the selected one are printed. */
    private static void printTabs(View view) {
        // The recursion stops at the four-tab bar and does not look inside it. Every other group
        // is searched child by child.
        if (view instanceof TabLayout && ((TabLayout) view).getTabCount() == 4) {
            TabLayout tabs = (TabLayout) view;
            // The selected position counts from 0, in the order given in brackets.
            System.out.println("=== bottom tabs: " + tabs.getTabCount() + " (watch list, trade, market, news), selected: "
                    + tabs.getSelectedTabPosition());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTabs(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
