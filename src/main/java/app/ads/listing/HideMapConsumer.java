/*
 * Stateless RxJava consumer, shared through INSTANCE, that casts each item to ListingAdsView and
 * calls setRefreshing(false) on it.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

public final class HideMapConsumer implements io.reactivex.functions.Consumer {
    public static final HideMapConsumer INSTANCE = new HideMapConsumer();

    @Override
    public final void accept(Object obj) {
        ((ListingAdsView) obj).setRefreshing(false);
    }
}
