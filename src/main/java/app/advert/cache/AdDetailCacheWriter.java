/*
 * Rx mapping step that puts a fetched ad detail into the owner's detail cache under its own id and
 * passes the same object on.
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;
import com.belvibex.verticals.realestate.listing.model.repository.UnrecognizedAdvertResponseException;

import io.reactivex.functions.Function;

public final class AdDetailCacheWriter implements Function<AdDetail, AdDetail> {

    /// init
    public final AdvertListManager owner;

    public AdDetailCacheWriter(final AdvertListManager advertListManager) {
        this.owner = advertListManager;
    }

    /**
     * Logic.
     */
    @Override
    public final AdDetail apply(final AdDetail ad) throws UnrecognizedAdvertResponseException {
        // init
        final AdvertListManager self = this.owner;
        // check
        if (ad == null || ad.id == null) {
            // The id is the cache key and put throws on a null key, so a missing ad or id fails
            // the stream here instead.
            throw new UnrecognizedAdvertResponseException();
        }
        // cache ad detail
        self.detailCache.put(ad.id, ad);
        return ad;
    }
}
