/*
 * Error handler for ListingTracker.trackAdClicked that logs the failure's message to the
 * AdsSourceFactory's bug tracker. The message may be null.
 */
package app.ads.listing.source;

import io.reactivex.functions.Consumer;

public final class ListingErrorConsumer implements Consumer {
    public final AdsSourceFactory source;

    public ListingErrorConsumer(AdsSourceFactory source) {
        this.source = source;
    }

    @Override
    public final void accept(Object obj) {
        AdsSourceFactory adsSourceFactory = this.source;
        Throwable th = (Throwable) obj;
        adsSourceFactory.bugTracker.log(th.getMessage());
    }
}
