/*
 * Logs the message of a page-load failure to the repository's bug tracker. loadAdsPage attaches it
 * with doOnError, so the error still propagates afterwards.
 */
package app.ads.listing.source;

import io.reactivex.functions.Consumer;

public final class ListingErrorLogger implements Consumer {
    public final AdListingRepository source;

    public ListingErrorLogger(AdListingRepository source) {
        this.source = source;
    }

    @Override
    public final void accept(Object obj) {
        AdListingRepository adListingRepository = this.source;
        Throwable th = (Throwable) obj;
        adListingRepository.bugTracker.log(th.getMessage());
    }
}
