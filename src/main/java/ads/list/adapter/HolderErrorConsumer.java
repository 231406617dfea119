/*
 * Rx error consumer for one row's ad load. It requires the adapter and the holder, cast to
 * AdViewHolder, to be non-null. Beyond that it does nothing with the Throwable, so the row keeps
 * its current content.
 */
package ads.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ads.AdViewHolder;

import java.util.Objects;

public final class HolderErrorConsumer implements io.reactivex.functions.Consumer {
    public final AdIdTracker adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    @Override
    public final void accept(Object obj) {
        AdIdTracker adIdTracker = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Throwable th = (Throwable) obj;
        Objects.requireNonNull(adIdTracker);
        // A holder that is not an AdViewHolder makes the cast throw ClassCastException; a null one
        // makes requireNonNull throw NullPointerException.
        Objects.requireNonNull((AdViewHolder) viewHolder);
    }

    public HolderErrorConsumer(AdIdTracker adIdTracker, RecyclerView.ViewHolder viewHolder, int position) {
        this.adapter = adIdTracker;
        this.holder = viewHolder;
        this.position = position;
    }
}
