// Stand-in for the com.stats.tracker statistics service (not rebuilt): only the members this app
// calls. Sessions and pages are accepted and nothing is sent anywhere.
package com.stats.tracker;

import android.content.Context;

public class StatisticsTracker {
    public static void setChannel(Context context, String channel, boolean withPreference) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String name) {
    }

    public static void onPageEnd(Context context, String name) {
    }
}
