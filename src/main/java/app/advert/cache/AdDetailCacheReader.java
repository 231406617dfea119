/*
 * Rx mapping step that turns an ad id into its detail by reading the owner's detail cache.
 * AdvertListManager makes that cache an AdDetailCache, so a miss fetches and blocks on the thread
 * running the map.
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;

import io.reactivex.functions.Function;

public final class AdDetailCacheReader implements Function<String, AdDetail> {

    /// init
    public final AdvertListManager owner;

    public AdDetailCacheReader(final AdvertListManager advertListManager) {
        this.owner = advertListManager;
    }

    /**
     * Logic.
     */
    @Override
    public final AdDetail apply(final String adId) {
        // init
        final AdvertListManager self = this.owner;
        // try
        return self.detailCache.get(adId);
    }
}
