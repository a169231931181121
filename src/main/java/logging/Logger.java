/*
 * Forwards each call straight to android.util.Log: log, d, debug and logDebug log at debug level,
 * e, error and logError at error level, and w, warn and warning at warn level, and calls without a
 * tag use the tag App. One shared instance serves the instance method i.
 */
package logging;

import android.util.Log;

/** The app's one logger: every log call of the code goes through here to android.util.Log. */
public class Logger {

    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }

    public void i(String msg) {
        Log.i("App", msg);
    }

    /**
     * Debug level, unlike info and i, which log the same App tag at info level.
     */
    public static void log(String msg) {
        Log.d("App", msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i("App", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, msg);
    }
}
