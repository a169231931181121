/*
 * Sends crash reports and messages to Android's log. Messages go at info level and throwables at
 * error level with their stack traces. init chains an uncaught-exception handler that reports
 * first and then passes on. The remaining methods are aliases for log or report.
 */
package crash;

import android.content.Context;
import android.util.Log;

/** The app's one crash reporter. No crash service is linked in, so reports go to the log. */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    public static void init(Context context) {
        Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        // The handler that was there before is called after the report, so the usual crash
        // handling still runs. Each extra init call wraps the handler again, so one crash is then
        // logged once per call.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report(e);
            if (next != null) next.uncaughtException(thread, e);
        });
        // The context is used only for its package name.
        log("init " + context.getPackageName());
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void recordMessage(String msg) {
        log(msg);
    }

    public static void report(Throwable e) {
        Log.e(TAG, "report", e);
    }

    public static void report(String msg) {
        log(msg);
    }

    public static void logException(Throwable e) {
        report(e);
    }

    public static void recordException(Throwable e) {
        report(e);
    }

    public static void record(Throwable e) {
        report(e);
    }
}
