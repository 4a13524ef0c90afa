/*
 * Static wrappers over android.util.Log with a fixed tag; debug and error take printf-style
 * formats, while the other three log their text verbatim.
 */
package logging.core;

import android.util.Log;

/**
 * The app's log facade: every message goes to logcat under one tag.
 */
public class Logger {
    private static final String TAG = "stock";

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        // With no args the text is logged as is, so a stray % needs no escaping; with args,
        // debug("%d items", 3) logs "3 items".
        return args.length == 0 ? format : String.format(format, args);
    }
}
