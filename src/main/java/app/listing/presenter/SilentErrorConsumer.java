/*
 * Shared error handler that swallows every error, writing a fixed debug log line only when the
 * verbose debug setting is on.
 */
package app.listing.presenter;

import android.util.Log;

import app.debug.DebugSettings;

public final class SilentErrorConsumer implements io.reactivex.functions.Consumer {
    public static final SilentErrorConsumer INSTANCE = new SilentErrorConsumer();

    @Override
    public final void accept(Object p1) {
        if (DebugSettings.getInstance().verbose) {
            Log.d("SavedSearch", "Fail Silently");
        }
    }
}
