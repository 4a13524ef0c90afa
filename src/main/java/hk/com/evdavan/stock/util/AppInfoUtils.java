/*
 * Reads facts about the installed app and the device: version name and code from the package
 * manager, a channel name from an APK entry, screen height, device id and whether the network is
 * available. It can also end the process. The version helpers fall back to an empty string or "0"
 * when the package info cannot be found.
 */
package hk.com.evdavan.stock.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import logging.core.Logger;
import hk.com.evdavan.stock.b.format.StringUtils2;

public class AppInfoUtils {

    /**
     * A NameNotFoundException is logged and null is returned, and each caller maps that null to
     * its own default.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e.getMessage());
        }

        return pInfo;
    }

    public static String getVersionName(Context context) {
        PackageInfo pInfo = getPackageInfo(context);
        return pInfo != null ? pInfo.versionName : "";
    }

    public static String getVersionCode(Context context) {
        PackageInfo pInfo = getPackageInfo(context);
        return pInfo != null ? String.valueOf(pInfo.versionCode) : "0";
    }

    /**
     * For example, name a and code 7 give a.7. The package info is looked up once for each part.
     */
    public static String getFullVersion(Context context) {
        return StringUtils2.joinWithDot(getVersionName(context),
                getVersionCode(context));
    }

    // Reads the channel name from a "META-INF/channel_" entry in the APK
    public static String getChannel(Context context) {
        // Scans the APK's zip entries in order, and the first name with the channel_ prefix wins.
        // An entry META-INF/channel_xyz gives xyz. If there is no such entry, or the APK cannot be
        // opened, it returns "Debug". The finally block closes the zip even on the early return.
        ZipFile zipfile = null;
        try {
            String path = context.getApplicationInfo().sourceDir;
            zipfile = new ZipFile(path);
            for (Enumeration entries = zipfile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel_")) {
                    return entryName.substring("META-INF/channel_".length());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "Debug";
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static String getDeviceId(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * whether the active network is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (null != context) {
            NetworkInfo info =
                    ((ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE))).getActiveNetworkInfo();
            if (null != info) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Ends the whole process at once with status 0, without going through the activity lifecycle.
     */
    public static void exitApp() {
        System.exit(0);
    }
}
