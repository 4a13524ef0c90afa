/*
 * Forwards app analytics to two trackers, StatisticsTracker and Umeng's MobclickAgent.
 * initAnalytics reads the app channel, hands it to both trackers and turns on AnalyticsConfig
 * encryption. Resume, pause and page start and end calls go to both trackers. Custom events built
 * by trackEvent go only to MobclickAgent.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;

import com.stats.tracker.StatisticsTracker;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import hk.com.evdavan.stock.util.AppInfoUtils;

public class AnalyticsHelper {
    public static void initAnalytics(Context context) {
        String channel = AppInfoUtils.getChannel(context);
        StatisticsTracker.setChannel(context,channel,true);
        AnalyticsConfig.enableEncrypt(true);
        AnalyticsConfig.setChannel(channel);
        // Turns off Umeng's automatic per-activity duration tracking, so page timing comes from
        // the trackPageStart and trackPageEnd calls.
        MobclickAgent.openActivityDurationTrack(false);
    }

    public static void trackResume(Context context) {
        StatisticsTracker.onResume(context);
        MobclickAgent.onResume(context);
    }

    public static void trackPause(Context context) {
        StatisticsTracker.onPause(context);
        MobclickAgent.onPause(context);
    }

    public static void trackPageStart(Context context, String name) {
        StatisticsTracker.onPageStart(context, name);
        MobclickAgent.onPageStart(name);
        // Each page start is also logged as a FRAGMENT event, with the page name as its label.
        AnalyticsHelper.trackEvent(context, EventType.FRAGMENT, name);
    }

    public static void trackPageEnd(Context context, String name) {
        StatisticsTracker.onPageEnd(context, name);
        MobclickAgent.onPageEnd(name);
    }

    public static void trackCrash(Context context) {
        AnalyticsHelper.trackEvent(context, EventType.CRASH, "");
    }

    public static void trackAction(Context context, String action, boolean isSuccess) {
        // For example, trackAction(context, "login", false) sends the event "action_login_failed".
        String result = isSuccess ? "success" : "failed";
        AnalyticsHelper.trackEvent(context, EventType.ACTION, action + "_" + result);
    }

    public static void trackEvent(Context context, EventType eventType, String eventLabel) {
        // The event name is the type name, an underscore and the label, with the whole string
        // lowercased; trackCrash's empty label yields "crash_".
        String event = eventType.name() + "_" + eventLabel;
        MobclickAgent.onEvent(context, event.toLowerCase());
    }

    public enum EventType {
        CRASH,
        CLICK,
        ACTION,
        PAGE,
        FRAGMENT
    }
}
