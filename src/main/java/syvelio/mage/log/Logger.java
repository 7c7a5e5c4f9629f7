package syvelio.mage.log;

import android.util.Log;

import syvelio.mage.MageConfig;

/**
 * Log output of the app: debug-level lines are written only while {@link MageConfig} is in debug
 * mode; warnings and errors always.
 */
public class Logger {

    private static final String DEFAULT_TAG = "Mage";

    private static boolean enabled() {
        return MageConfig.getInstance().isDebug();
    }

    public static void log(Object message) {
        log(DEFAULT_TAG, message);
    }

    public static void log(String tag, Object message) {
        if (enabled()) Log.d(tag, String.valueOf(message));
    }

    public static void d(Object message) {
        log(DEFAULT_TAG, message);
    }

    public static void d(String tag, Object message) {
        log(tag, message);
    }

    public static void debug(Object message) {
        log(DEFAULT_TAG, message);
    }

    public static void debug(String tag, Object message) {
        log(tag, message);
    }

    public static void debugTag(String tag, Object message) {
        log(tag, message);
    }

    public static void print(Object message) {
        log(DEFAULT_TAG, message);
    }

    public static void printWithTag(String tag, Object message) {
        log(tag, message);
    }

    public static void logWithTag(String tag, Object message) {
        log(tag, message);
    }

    public static void verbose(String tag, Object message) {
        if (enabled()) Log.v(tag, String.valueOf(message));
    }

    public static void info(Object message) {
        info(DEFAULT_TAG, message);
    }

    public static void info(String tag, Object message) {
        if (enabled()) Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, Object message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(Object message) {
        error(DEFAULT_TAG, message);
    }

    public static void error(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void print(String tag, Object message) {
        log(tag, message);
    }

    public static void printTagged(String tag, Object message) {
        log(tag, message);
    }

    public static void e(String tag, Object message) {
        error(tag, message);
    }
}
