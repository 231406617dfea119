/*
 * Rx error consumer for a row's ad load that checks that the adapter and the holder, as an
 * AdViewHolder, are present. The Throwable is neither logged nor shown.
 */
package ads.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ads.AdViewHolder;

import java.util.Objects;

public final class ViewHolderErrorConsumer implements io.reactivex.functions.Consumer {
    public final AdIdTracker adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    @Override
    public final void accept(Object obj) {
        AdIdTracker adIdTracker = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Throwable th = (Throwable) obj;
        Objects.requireNonNull(adIdTracker);
        // For a holder that is not an AdViewHolder the cast throws ClassCastException; for a null
        // one, requireNonNull throws NullPointerException.
        Objects.requireNonNull((AdViewHolder) viewHolder);
    }

    public ViewHolderErrorConsumer(AdIdTracker adIdTracker, RecyclerView.ViewHolder viewHolder, int position) {
        this.adapter = adIdTracker;
        this.holder = viewHolder;
        this.position = position;
    }
}
