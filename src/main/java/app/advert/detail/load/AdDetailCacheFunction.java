/*
 * Flat-map step used by AdvertLoader.loadAd that fetches the advert from the loader's
 * AdvertListManager through loadAdDetail.
 */
package app.advert.detail.load;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import io.reactivex.functions.Function;
import io.reactivex.Single;

/**
 * Loads the advert details for the given advert id from the repository.
 */
public final class AdDetailCacheFunction implements Function<String, Single<Ad>> {

    public final AdvertLoader loader;
    public final String advertId;

    public AdDetailCacheFunction(final AdvertLoader loader, final String advertId) {
        this.loader = loader;
        this.advertId = advertId;
    }

    @Override
    public Single<Ad> apply(final String id) {
        // Uses the id captured at construction and ignores the emitted string, though AdvertLoader
        // passes the same value to both.
        return loader.repository.loadAdDetail(advertId);
    }

}
