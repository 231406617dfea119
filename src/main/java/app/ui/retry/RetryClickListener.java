/*
 * Click listener that forwards each tap to the listener's onRetry and does nothing when it was
 * constructed with a null listener.
 */
package app.ui.retry;

import android.view.View;

import app.network.api.FavouriteAdListener;

public final class RetryClickListener implements View.OnClickListener {

    public final FavouriteAdListener listener;

    public RetryClickListener(FavouriteAdListener listener) {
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
