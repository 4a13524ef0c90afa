/*
 * Tests the version check run when the main screen starts, along with the update dialogs it opens.
 * Each test sets the latest version, the force flag and the md5 on the NewsApi stub, launches the
 * main activity and polls until the expected dialog shows. The setup registers one signing key for
 * the installed package and for the downloaded file, and it turns away the exit that follows an
 * install. The teardown puts back the no-update defaults and clears the security manager, so each
 * test starts from a current app.
 */
package hk.com.evdavan.stock;

import static hk.com.evdavan.stock.AppTestSupport.advance;
import static hk.com.evdavan.stock.AppTestSupport.findText;
import static hk.com.evdavan.stock.AppTestSupport.launchMain;
import static hk.com.evdavan.stock.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;

import hk.com.evdavan.stock.util.ImageUtils;
import hk.com.evdavan.stock.widget.dialog.ForceUpdateDialog;
import hk.com.evdavan.stock.widget.dialog.VersionDownloadDialog;
import hk.com.evdavan.stock.widget.dialog.VersionUpdateDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.NewsApi;

/** The version check at start, the update dialogs, the download and its checks. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    /**
     * A single Signature instance is given to both the installed package and the archive, so any
     * comparison of the two signatures finds them equal.
     */
    private static final Signature RELEASE_KEY = new Signature("0a0b0c0d");

    /**
     * The teardown resets every field that the tests change on this object, because the tests only
     * write to it.
     */
    private final NewsApi api = AppTestSupport.server().api(NewsApi.class);
    /** Counts the app's exits after an install; the exit is turned away so the test JVM lives on. */
    private AtomicInteger exits;

    @Before
    public void signedPackages() {
        // The device's view of the packages: the installed app and the downloaded file are signed
        // with the same key (the download path is where ApkDownloadTask writes it).
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Falls back to the files directory when no external app directory exists, so the archive
        // is registered under whichever directory is in use.
        String dir = ImageUtils.getExternalAppDir() != null ? ImageUtils.getExternalAppDir()
                : RuntimeEnvironment.getApplication().getFilesDir().getPath();
        PackageInfo archive = new PackageInfo();
        archive.packageName = RuntimeEnvironment.getApplication().getPackageName();
        archive.signatures = new Signature[]{RELEASE_KEY};
        // The archive info is keyed by this path string, so it must be the exact file name and
        // directory the download writes.
        shadowOf(pm).setPackageArchiveInfo(new File(dir, "update.apk").getPath(), archive);
        // Changes the installed package's own record in place, so it carries the same key as the
        // archive.
        shadowOf(pm).getInternalMutablePackageInfo(archive.packageName).signatures = new Signature[]{RELEASE_KEY};
        exits = AppTestSupport.refuseExit();
    }

    @After
    public void restoreServer() {
        // Runs first in the teardown so that no security manager set during a test stays in place
        // after it.
        System.setSecurityManager(null);
        // These defaults describe no newer version and no forced update, which is what
        // noUpdateWhenCurrent relies on.
        api.latestName = "1.0.0";
        api.latestCode = 1;
        api.forceUpdate = false;
        api.md5 = null;
    }

    @Test
    public void noUpdateWhenCurrent() throws InterruptedException {
        // Records the check count before launching, so the wait below only passes on a check made
        // by this launch.
        int checks = api.versionChecks;
        launchMain();
        waitFor(() -> api.versionChecks > checks);
        // The real sleep gives the background check time to answer, and the advance then runs any
        // queued main-thread work, so a dialog it would post has shown before the null assertion.
        Thread.sleep(300);
        advance(100);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateIsOfferedDownloadedCheckedAndInstalled() {
        api.latestName = "1.1.0";
        // A code above the default of 1 is what makes the check offer an update here.
        api.latestCode = 2;
        Activity main = launchMain();

        Dialog offer = waitForDialog(VersionUpdateDialog.class);
        View root = offer.getWindow().getDecorView();
        assertNotNull(findText(root, main.getString(R.string.update_now_prompt)));
        // Tapping OK on the offer is what starts the download, so the download dialog only appears
        // after this click.
        root.findViewById(R.id.btn_ok).performClick();

        waitForDialog(VersionDownloadDialog.class);
        // The install ends in an exit that is counted and refused, so waiting for it means the
        // install intent has already been sent.
        waitFor(() -> exits.get() > 0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("update.apk"));
    }

    @Test
    public void forcedUpdateCannotBePutOff() {
        api.latestCode = 2;
        // With the force flag set, the check shows ForceUpdateDialog in place of
        // VersionUpdateDialog.
        api.forceUpdate = true;
        Activity main = launchMain();

        Dialog offer = waitForDialog(ForceUpdateDialog.class);
        View root = offer.getWindow().getDecorView();
        assertNotNull(findText(root, main.getString(R.string.update_now_prompt_force)));
        // The cancel button is hidden and the back press below leaves the dialog showing, so the
        // user has no way to dismiss the offer.
        assertEquals(View.GONE, root.findViewById(R.id.btn_cancel).getVisibility());
        offer.onBackPressed();
        assertTrue(offer.isShowing());
    }

    @Test
    public void downloadWhoseMd5DoesNotMatchIsRefused() {
        api.latestCode = 2;
        api.md5 = "00000000000000000000000000000000";
        Activity main = launchMain();
        waitForDialog(VersionUpdateDialog.class).findViewById(R.id.btn_ok).performClick();

        Dialog download = waitForDialog(VersionDownloadDialog.class);
        View root = download.getWindow().getDecorView();
        // the task's result comes back through the main thread's clock
        waitFor(() -> {
            advance(50);
            return findText(root, main.getString(R.string.download_failed_tip)) != null;
        });
        // A failed checksum offers a retry, sends no install intent and leaves the exit count at
        // zero.
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_retry).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, exits.get());
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) {
        // Checks both the type and isShowing, because the latest dialog can still be an earlier
        // one, such as the offer shown before the download dialog.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
