// Stand-in for Umeng analytics 5.x (a service that is not rebuilt): only the members this app
// calls. Settings are accepted and nothing is sent anywhere.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void enableEncrypt(boolean enable) {
    }

    public static void setChannel(String channel) {
    }
}
