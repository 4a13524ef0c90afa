/*
 * Uncaught-exception handler that, on a crash, writes the stack trace to a file in the diagnosis
 * directory, reports the crash through AnalyticsHelper, and then passes the exception on to
 * whatever handler was the process default when this one was constructed.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;

import hk.com.evdavan.stock.util.ImageUtils;

import java.io.PrintStream;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        // This is read at construction, so the instance must be created before it is installed as
        // the default; otherwise the final forwarding step would call back into itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler( );
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        writeCrashLog(ex);
        AnalyticsHelper.trackCrash(context);
        defaultHandler.uncaughtException(thread, ex);
    }

    private static void writeCrashLog(Throwable ex) {
        if( ex == null ) {
            return;
        }

        PrintStream printStream = null;
        try {
            String dir = ImageUtils.getDiagnosisDir();
            // Every crash overwrites the same file, so only the latest trace is kept; the path is
            // built by plain concatenation, so the directory string must end with a separator.
            printStream = new PrintStream(dir + "last_crash_log.txt");
            ex.printStackTrace(printStream);
        } catch (Exception e) {
            e.printStackTrace( );
        } finally {
            if (printStream != null) {
                printStream.close( );
            }
        }
    }

}
