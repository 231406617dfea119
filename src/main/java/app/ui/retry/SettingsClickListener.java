/*
 * Click listener that forwards each tap to the listener's onRetry, the same call
 * RetryClickListener makes; a null listener makes the click do nothing.
 */
package app.ui.retry;

import android.view.View;

import app.network.api.FavouriteAdListener;

public final class SettingsClickListener implements View.OnClickListener {

    public final FavouriteAdListener listener;

    public SettingsClickListener(FavouriteAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        FavouriteAdListener listener = this.listener;
        if(listener != null) {
            listener.onRetry();
        }

    }
}
