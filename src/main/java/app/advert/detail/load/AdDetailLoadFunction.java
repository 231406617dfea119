/*
 * Flat-map step used by AdDetailPresenter.openUrl that requests the advert through the manager's
 * nested repository API, then passes the response through validation, cache writing and mapping to
 * an Ad.
 */
package app.advert.detail.load;

import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdDetailMapper;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import app.advert.cache.AdDetailCacheWriter;
import app.advert.cache.AdDetailValidator;

import io.reactivex.functions.Function;
import io.reactivex.Single;

/**
 * Loads the advert details for the given url and maps them to an {@link Ad}.
 */
public final class AdDetailLoadFunction implements Function<String, Single<Ad>> {

    public final AdvertLoader loader;
    public final String advertId;

    public AdDetailLoadFunction(final AdvertLoader loader, final String advertId) {
        this.loader = loader;
        this.advertId = advertId;
    }

    @Override
    public Single<Ad> apply(final String id) {
        // The validator and the cache writer each see the raw response before AdDetailMapper turns
        // it into the Ad the presenter filters. The stored string is used instead of the argument,
        // and openUrl passes a URL as that string.
        return loader
            .repository
            .repository
            .api
            .getAdDetail(advertId)
            .map(new AdDetailValidator(loader.repository))
            .map(new AdDetailCacheWriter(loader.repository))
            .map(AdDetailMapper::map);
    }

}
