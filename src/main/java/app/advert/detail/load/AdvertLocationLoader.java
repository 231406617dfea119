/*
 * Counterpart of AdvertLoader that loads by id through LocationFunction, which calls the manager's
 * loadAd rather than loadAdDetail. It also gives AdDetailTracker the location of the current
 * search.
 */
package app.advert.detail.load;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.advert.cache.AdvertListManager;
import search.storage.SearchRepository;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import io.reactivex.Single;

/**
 * Loads adverts by id and gives the location of the current search.
 */
public class AdvertLocationLoader {

    public AdvertListManager repository;
    public SearchRepository localStore;

    public AdvertLocationLoader(AdvertListManager repository, SearchRepository localStore) {
        this.repository = repository;
        this.localStore = localStore;
    }

    /**
     * Same guards as AdvertLoader.loadAd: the repository check comes before the id check, and both
     * fail as error Singles.
     */
    public Single<Ad> loadAd(final String advertId) {
        if (repository == null) {
            return Single.error(new IllegalStateException("can not found advert repository"));
        }
        if (advertId == null) {
            return Single.error(new IllegalArgumentException("empty advert id"));
        }
        return Single.just(advertId)
            .flatMap(new LocationFunction(this, advertId));
    }

    /**
     * Reads the location of the current search from localStore. Unlike loadAd it checks nothing,
     * so localStore and its current search must be non-null.
     */
    public LocationObject getLocation() {
        return localStore.getCurrentSearch().getLocationObject();
    }

}
