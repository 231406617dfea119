package app.advert.detail.load;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import j.b.c0.d;
import j.b.u;

/**
 * Loads the advert for the given advert id from the repository.
 */
public final class LocationFunction implements d<String, u<Ad>> {

    public final AdvertLocationLoader locationLoader;
    public final String advertId;

    public LocationFunction(final AdvertLocationLoader loader, final String advertId) {
        this.locationLoader = loader;
        this.advertId = advertId;
    }

    /**
     * The argument is ignored; the advert is read from the repository using the advertId given to
     * the constructor.
     */
    @Override
    public u<Ad> apply(final String s) {
        return locationLoader.repository.loadAd(advertId);
    }

}
