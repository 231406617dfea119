/*
 * Holds one verbose switch and three helpers that write to Logcat at debug, verbose and error
 * level, each only while that switch is on.
 */
package app.debug;

import android.util.Log;

/**
 * Process-wide debug switches, set once by RealEstateApplication.onCreate.
 */
public class DebugSettings {

    /**
     * Static and null by default, so getInstance() returns null until this field is assigned;
     * logging through it before then throws NullPointerException.
     */
    public static DebugSettings instance;

    public final boolean verbose;

    public DebugSettings(boolean verbose) {
        this.verbose = verbose;
    }

    public static DebugSettings getInstance() {
        return instance;
    }

    /**
     * With verbose false, d, log and logError all do nothing, whatever the tag or message.
     */
    public void d(String tag, String message) {
        if (verbose) {
            Log.d(tag, message);
        }
    }

    public void log(String tag, String message) {
        if (verbose) {
            Log.v(tag, message);
        }
    }

    public void logError(String tag, String message) {
        if (verbose) {
            Log.e(tag, message);
        }
    }
}
