package ads.list.adapter;

import android.util.Log;

import app.config.AppConfig;

/**
 * Shared handler that logs errors only in debug builds.
 */
public final class ErrorLogger implements j.b.c0.b {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        AppConfig config = AppConfig.getInstance();
        // In release builds the error is dropped without any trace.
        if (config.debug) {
            Log.e("UA", "ua", th);
        }
    }
}
