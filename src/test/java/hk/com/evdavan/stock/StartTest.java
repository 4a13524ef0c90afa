/*
 * Checks the launch path and the back-press exit rule. The launcher intent must open
 * LandingActivity, which starts MainActivity after a delay of about two seconds; the four bottom
 * tabs must then show the expected fragments. Exits are counted by a guard set up before each
 * test, and the SecurityManager is cleared after it. The back test checks the two-second window in
 * which a second press exits.
 */
package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.advance;
import static hk.com.evdavan.stock.AppTestSupport.launchMain;
import static hk.com.evdavan.stock.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import hk.com.evdavan.stock.activity.LandingActivity;
import hk.com.evdavan.stock.activity.MainActivity;
import hk.com.evdavan.stock.fragment.MarketListFragment;
import hk.com.evdavan.stock.fragment.MarketNewsFragment;
import hk.com.evdavan.stock.fragment.OpenAccountFragment;
import hk.com.evdavan.stock.fragment.SelectStockFragment;
import hk.com.evdavan.stock.pager.MainPagerAdapter;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: launcher, landing delay, the main screen's four tabs, and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Counts the app's exits; each is turned away so the test JVM lives on. */
    private AtomicInteger exits;

    @Before
    public void refuseExit() {
        exits = AppTestSupport.refuseExit();
    }

    @After
    public void allowExit() {
        // Clearing the SecurityManager keeps the exit guard from one test out of the next test and
        // the rest of the JVM.
        System.setSecurityManager(null);
    }

    @Test
    public void launcherOpensMainWithFourTabsAfterTheLandingDelay() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LandingActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, which schedules the delayed
        // start.
        Activity landing = Robolectric.buildActivity(LandingActivity.class, launch).setup().get();
        // No start at 1900 ms, then a start by 2100 ms, so the landing delay falls between the
        // two.
        advance(1900);
        assertNull(shadowOf(landing).peekNextStartedActivity());
        advance(200);
        MainActivity main = startNext(landing, MainActivity.class);
        assertTrue(landing.isFinishing());
        advance(100);

        // The main pager comes first in the layout; the pages have tab layouts of their own, so
        // the bottom tabs are taken from the pager's parent.
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        ViewGroup mainView = (ViewGroup) pager.getParent();
        TabLayout tabs = null;
        for (int i = 0; i < mainView.getChildCount(); i++) {
            if (mainView.getChildAt(i) instanceof TabLayout) {
                // If several TabLayouts are direct children, the last one is kept.
                tabs = (TabLayout) mainView.getChildAt(i);
            }
        }
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertEquals(4, tabs.getTabCount());
        Class<?>[] expected = {SelectStockFragment.class, OpenAccountFragment.class,
                MarketListFragment.class, MarketNewsFragment.class};
        // Selecting tab i must show page i, and the adapter's current fragment must be of the
        // class at the same index in expected.
        for (int i = 0; i < expected.length; i++) {
            tabs.getTabAt(i).select();
            advance(100);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(expected[i], adapter.getCurrentFragment().getClass());
        }
    }

    @Test
    public void backOnceShowsTheHintAndTwiceWithinTwoSecondsExits() {
        MainActivity main = launchMain();
        String hint = main.getString(R.string.press_again_to_exit);

        // A first press shows the hint and does not exit.
        main.onBackPressed();
        assertEquals(hint, toastText());
        assertEquals(0, exits.get());

        // After the two seconds the next press counts as a first one again.
        advance(2100);
        // Resetting the toasts makes sure the hint read next comes from the second press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals(hint, toastText());
        assertEquals(0, exits.get());

        // 1000 ms is still inside the two-second window, so this press is the second one.
        advance(1000);
        // The guard refuses the exit by throwing a SecurityException, which is caught so the test
        // can go on.
        try {
            main.onBackPressed();
        } catch (SecurityException refused) {
            // the exit, turned away
        }
        assertEquals(1, exits.get());
        // After the refused exit, the activity is still not finishing.
        assertFalse(main.isFinishing());
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The hint is read from the R.id.text view inside the toast's view.
        return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }
}
