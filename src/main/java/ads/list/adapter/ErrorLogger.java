/*
 * Shared stateless Rx error consumer that logs a Throwable with its stack trace only when
 * DebugSettings has verbose on, and otherwise drops it.
 */
package ads.list.adapter;

import android.util.Log;

import app.debug.DebugSettings;

public final class ErrorLogger implements io.reactivex.functions.Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        DebugSettings config = DebugSettings.getInstance();
        if (config.verbose) {
            Log.e("UA", "ua", th);
        }
    }
}
