// Stand-in for Umeng analytics 5.x (a service that is not rebuilt): only the members this app
// calls. Sessions, pages and events are accepted and nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String name) {
    }

    public static void onPageEnd(String name) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
