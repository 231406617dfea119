/*
 * Turns a query map into a Single of mapped ads. It calls the ad-results API through the
 * saved-search repository's remote source and keeps only responses that pass
 * AdResponseValidPredicate. It then extracts the compact list and maps it.
 */
package app.listing.presenter;

import app.savedsearch.mapping.AdCompactListExtractor;
import app.savedsearch.mapping.AdResponseValidPredicate;
import app.savedsearch.repository.SavedSearchRepository;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactListMapper;

import java.util.Map;

public final class SearchAdsFunction implements io.reactivex.functions.Function {
    public final SavedSearchRepository repository;

    @Override
    public final Object apply(Object p1) {
        SavedSearchRepository repository = this.repository;
        Map map = (Map) p1;
        // After filter the chain is a Maybe, so toSingle fails with NoSuchElementException when a
        // response is rejected.
        return repository.remoteSource.cacheStore.api.getAdResults(map).filter(AdResponseValidPredicate.INSTANCE)
                .map(AdCompactListExtractor.INSTANCE).map(r -> AdCompactListMapper.map((AdCompactList) r)).toSingle();
    }

    public SearchAdsFunction(SavedSearchRepository repository) {
        this.repository = repository;
    }
}
