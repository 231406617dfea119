package app.advert.detail.load;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import j.b.c0.d;
import j.b.u;

/**
 * Loads the advert details for the given advert id from the repository.
 */
public final class AdDetailCacheFunction implements d<String, u<Ad>> {

    public final AdvertLoader loader;
    public final String advertId;

    public AdDetailCacheFunction(final AdvertLoader loader, final String advertId) {
        this.loader = loader;
        this.advertId = advertId;
    }

    /**
     * The argument is ignored; the repository is queried with the advertId given to the
     * constructor.
     */
    @Override
    public u<Ad> apply(final String id) {
        return loader.repository.loadAdDetail(advertId);
    }

}
