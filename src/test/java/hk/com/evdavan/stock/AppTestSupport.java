/*
 * Gives the Robolectric tests one way to reach the stub server, to launch the app from its
 * launcher screen, and to move the main looper's clock. The stub server starts lazily once and its
 * base URL goes into a system property. Tests then launch the main screen and use waitFor or
 * settle to interleave frames on the paused main looper with real sleeps, so that background HTTP
 * threads can finish. After that they search the view tree for shown texts.
 */
package hk.com.evdavan.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.evdavan.stock.activity.LandingActivity;
import hk.com.evdavan.stock.activity.MainActivity;

import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** What the tests share: the stub server, the app's start, waiting, and finding views. */
public final class AppTestSupport {
    /**
     * Shared by every test in the JVM; it stays null until the first server() call, and it is
     * never stopped here.
     */
    private static StubServer server;

    private AppTestSupport() {
    }

    /** The stub server, started once, with the app's setting pointed at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                // Port 0 leaves the choice of a free port to the system; the real port shows in
                // getBaseUrl.
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only on the first call, once the base URL is known; later calls return the same
            // instance without touching the property.
            System.setProperty("stock.api.base", server.getBaseUrl());
        }
        return server;
    }

    /** Starts the launcher as the system would, lets its delay pass and brings up what it opens. */
    public static MainActivity launchMain() {
        Activity landing = Robolectric.buildActivity(LandingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Moves the main looper's clock on by 2100 ms so the landing screen's delayed work runs
        // and queues its start of the main screen.
        advance(2100);
        return startNext(landing, MainActivity.class);
    }

    /** Builds and shows the activity that {@code from} started last, which must be of the given type. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Takes the next started intent off the shadow's queue, so each started activity can be
        // claimed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            // Falls back to starts made through the application context rather than the activity.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Matches on the component's class name; when nothing was started, the message shows "got
        // null".
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        // setup() drives the activity through create, start and resume; idle() then runs what
        // those posted.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run on by {@code millis}, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Counts the app's exits and turns each away, so the test JVM lives on; lift it with System.setSecurityManager(null). */
    public static AtomicInteger refuseExit() {
        AtomicInteger exits = new AtomicInteger();
        // The empty checkPermission lets every other check pass, so only exits are refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.incrementAndGet();
                // The throw makes System.exit fail in the app's own calling code instead of ending
                // the JVM.
                throw new SecurityException("exit refused in the test");
            }
        });
        return exits;
    }

    /** Whether an HTTP call is under way: OkHttp names its thread "OkHttp <url>" while it runs one. */
    public static boolean callsRunning() {
        // The prefix also matches https URLs, since "https" begins with "http".
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** Waits until no HTTP call is under way, then runs what their replies posted. */
    public static void settle() {
        waitFor(() -> !callsRunning());
        // After the last call ends, 100 ms of app clock lets the callbacks that replies posted to
        // the main looper run.
        advance(100);
    }

    /**
     * Lets the app run a frame at a time until the condition holds, while HTTP calls finish;
     * fails after 10 s. (Frames run only as the clock moves: see TestStockApplication.)
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because the app clock only moves when advance is
        // called.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // One 16 ms frame runs before each check, so at least one frame passes even if the
            // condition already holds.
            advance(16);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // A real sleep gives background threads time to work while the main looper stands
                // still.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of the shown text views under {@code root}, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view drops its whole subtree, even children that are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Waits until a shown text view under {@code root} has this text, and returns it. */
    public static TextView waitForText(View root, String text) {
        TextView[] found = new TextView[1];
        // A one-element array carries the result out of the lambda, which may only capture
        // effectively final locals.
        waitFor(() -> (found[0] = findText(root, text)) != null);
        return found[0];
    }

    /**
     * Depth-first search in child order that returns the first shown TextView whose whole text
     * equals the argument; hidden subtrees are skipped and null means no match.
     */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
