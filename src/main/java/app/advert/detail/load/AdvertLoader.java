/*
 * Entry point for id-based advert loads used by AdDetailPresenter and AdDetailModule: it checks
 * its inputs, then defers to AdDetailCacheFunction, which asks the AdvertListManager for the
 * details.
 */
package app.advert.detail.load;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import app.advert.cache.AdvertListManager;
import search.storage.SearchRepository;

import io.reactivex.Single;

/**
 * Loads adverts by id; fails with an error when there is no repository or no id.
 */
public class AdvertLoader {

    public AdvertListManager repository;
    public SearchRepository localStore;

    public AdvertLoader(AdvertListManager repository, SearchRepository localStore) {
        this.repository = repository;
        this.localStore = localStore;
    }

    public Single<Ad> loadAd(final String advertId) {
        // Failures are returned as error Singles, not thrown, so they reach the subscriber's error
        // consumer. The repository check comes first, so a null repository with a null id reports
        // the missing repository.
        if (repository == null) {
            return Single.error(new IllegalStateException("can not found advert repository"));
        }
        // Only null is rejected; an empty string goes on to the repository.
        if (advertId == null) {
            return Single.error(new IllegalArgumentException("empty advert id"));
        }
        return Single.just(advertId)
            .flatMap(new AdDetailCacheFunction(this, advertId));
    }

}
