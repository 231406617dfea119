/*
 * Wraps android.util.Log with a global on/off switch and a numeric verbosity threshold. Every
 * overload ends in a level-taking one that writes only when debug is true and the message level is
 * at most logLevel. Overloads without a level use LOG_LEVEL_BASIC, and those without a tag use
 * LOG_TAG. Exceptions are written as their full printed stack trace.
 */
package com.solrarel.clm.clm_android_ninja_base.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    /**
     * Off by default, so nothing is logged until it is set to true.
     */
    public static boolean debug = false;
    public static final String LOG_TAG = "NinjaInternalLog";
    public static final int LOG_LEVEL_BASIC = 0;
    /**
     * Highest level still printed. With the default 0, a LOG_LEVEL_DETAILED message fails 1 <= 0
     * and is dropped, while BASIC messages pass.
     */
    public static int logLevel = 0;
    public static final int LOG_LEVEL_DETAILED = 1;

    public static void d(String msg) {
        d("NinjaInternalLog", msg);
    }

    public static void e(String msg) {
        d("NinjaInternalLog", msg);
    }

    /**
     * Captures the printStackTrace output, including any cause chain, as a String.
     */
    public static String getErrorString(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String stringException = sw.toString();
        return stringException;
    }

    public static void i(String msg) {
        i("NinjaInternalLog", msg);
    }

    public static void v(String msg) {
        v("NinjaInternalLog", msg);
    }

    public static void w(String msg) {
        w("NinjaInternalLog", msg);
    }

    public static void d(String tag, String msg) {
        d(LOG_LEVEL_BASIC, tag, msg);
    }

    public static void e(String tag, String msg) {
        e(LOG_LEVEL_BASIC, tag, msg);
    }

    public static void i(String tag, String msg) {
        i(LOG_LEVEL_BASIC, tag, msg);
    }

    public static void v(String tag, String msg) {
        v(LOG_LEVEL_BASIC, tag, msg);
    }

    public static void w(String tag, String msg) {
        w(LOG_LEVEL_BASIC, tag, msg);
    }

    public static void d(int logLevel, String tag, String msg) {
        // Both conditions must hold: with debug true and logLevel 1, both BASIC and DETAILED
        // messages print.
        if (debug && logLevel <= Logger.logLevel) {
            Log.d(tag, msg);
        }
    }


    public static void e(String tag, Exception e) {
        e(LOG_LEVEL_BASIC, tag, e);
    }

    public static void i(int logLevel, String tag, String msg) {
        if (debug && logLevel <= Logger.logLevel) {
            Log.i(tag, msg);
        }
    }

    public static void v(int logLevel, String tag, String msg) {
        if (debug && logLevel <= Logger.logLevel) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, Exception e) {
        w(Logger.LOG_LEVEL_BASIC, tag, e);
    }

    public static void e(Exception e) {
        e(Logger.LOG_LEVEL_BASIC, e);
    }

    public static void w(int logLevel, String tag, String msg) {
        if (debug && logLevel <= Logger.logLevel) {
            Log.w(tag, msg);
        }
    }

    public static void e(int logLevel, String tag, String msg) {
        if (debug && logLevel <= Logger.logLevel) {
            Log.e(tag, msg);
        }
    }

    public static void w(int logLevel, String tag, Exception e) {
        if (debug && logLevel <= Logger.logLevel) {
            Log.w(tag, getErrorString(e));
        }
    }

    public static void e(int logLevel, String tag, Exception e) {
        if (debug && logLevel <= Logger.logLevel) {
            Log.e(tag, getErrorString(e));
        }
    }

    public static void e(int logLevel, Exception e) {
        if (debug && logLevel <= Logger.logLevel) {
            e(getErrorString(e));
        }
    }
}
