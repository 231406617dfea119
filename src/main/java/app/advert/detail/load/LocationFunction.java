/*
 * Flat-map step for AdvertLocationLoader.loadAd that loads the advert through the manager's
 * loadAd.
 */
package app.advert.detail.load;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import io.reactivex.functions.Function;
import io.reactivex.Single;

/**
 * Loads the advert for the given advert id from the repository.
 */
public final class LocationFunction implements Function<String, Single<Ad>> {

    public final AdvertLocationLoader locationLoader;
    public final String advertId;

    public LocationFunction(final AdvertLocationLoader loader, final String advertId) {
        this.locationLoader = loader;
        this.advertId = advertId;
    }

    @Override
    public Single<Ad> apply(final String s) {
        // The argument s is ignored in favour of the id captured at construction, which loadAd
        // sets to the same value.
        return locationLoader.repository.loadAd(advertId);
    }

}
