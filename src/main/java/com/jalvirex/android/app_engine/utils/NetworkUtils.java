/*
 * Checks whether there is an active network connection, and times a list of hosts by running an
 * external ping command for each. Results are strings in milliseconds, in the same order as the
 * hosts.
 */
package com.jalvirex.android.app_engine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络工具
 */
public class NetworkUtils {

    /** ping不通时记录的耗时(毫秒)，排在所有可达地址之后 */
    private static final String UNREACHABLE = "999999";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, or no active network, counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 依次ping以":"分隔的各地址，返回与地址同序的耗时(毫秒)列表
     *
     * @param pingCmd ping命令前缀，例如"ping -c 1 -w 3000 "
     * @param ips     以":"分隔的地址
     */
    public static List<String> pingServers(String pingCmd, String ips) {
        List<String> results = new ArrayList<String>();
        Pattern timePattern = Pattern.compile("time=([0-9.]+)");
        // The -1 limit keeps empty trailing pieces, so "a::b" gives three entries and the results
        // stay aligned one-to-one with the input.
        for (String ip : ips.split(":", -1)) {
            // An empty entry, a failed run and output with no time all leave this placeholder,
            // which sorts after any real time.
            String time = UNREACHABLE;
            if (ip.length() > 0) {
                try {
                    Process process = Runtime.getRuntime().exec(pingCmd + ip);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    // Only the first "time=" value is used. For example, "time=12.3 ms" gives
                    // "12.3".
                    while ((line = reader.readLine()) != null) {
                        Matcher m = timePattern.matcher(line);
                        if (m.find()) {
                            time = m.group(1);
                            break;
                        }
                    }
                    reader.close();
                    // Called after reading stops, so a process that is still running is ended.
                    process.destroy();
                } catch (Exception e) {
                    time = UNREACHABLE;
                }
            }
            results.add(time);
        }
        return results;
    }
}
