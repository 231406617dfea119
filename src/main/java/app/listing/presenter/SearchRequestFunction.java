/*
 * Sends a save-search request for a parameter map and maps the reply to a saved-search model,
 * which SavedSearchSaver then stores with the query. The repository decides whether a location id
 * is added to the map. The remote source's own configuration decides between the V2 and the older
 * endpoint. Both paths validate, extract and convert the reply the same way.
 */
package app.listing.presenter;

import app.savedsearch.mapping.ListResponseValidPredicate;
import app.savedsearch.mapping.SavedSearchResponseExtractor;
import app.savedsearch.mapping.SearchRepositoryResponseValidPredicate;
import app.savedsearch.repository.SavedSearchRemoteSource;
import app.savedsearch.repository.SavedSearchRepository;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse;
import app.savedsearch.repository.SavedSearchSaver;

import java.util.Map;

public final class SearchRequestFunction implements io.reactivex.functions.Function {
    public final SaveSearchController presenter;
    public final String query;

    @Override
    public final Object apply(Object p1) {
        SaveSearchController presenter = this.presenter;
        String query = this.query;
        Map map = (Map) p1;
        SavedSearchRepository repository = presenter.savedSearchRepository;
        if (repository.schedulers.isLocationServiceV2Required()
                && repository.storage.getCurrentSearch().getLocationObject() != null) {
            // Mutates the caller's map; the location id is added only when location search is
            // enabled and the search has a location.
            map.put("search[location_id]", repository.storage.getCurrentSearch().getLocationObject().getId());
        }
        SavedSearchRemoteSource dataSource = repository.remoteSource;
        SavedSearchResponseExtractor extractor = SavedSearchResponseExtractor.INSTANCE;
        // Each branch filters with its own validity predicate, so a rejected reply empties the
        // Maybe and toSingle signals NoSuchElementException. The location check above reads
        // repository.schedulers while this one reads sphereConfig, so the two can differ.
        return (dataSource.sphereConfig.isLocationServiceV2Required()
                ? dataSource.cacheStore.api.addSearchV2(map).filter(ListResponseValidPredicate.INSTANCE).map(extractor)
                        .map(r -> dataSource.savedSearchMapper.toModel((SavedSearchRepositoryResponse) r)).toSingle()
                : dataSource.cacheStore.api.addSearch(map).filter(SearchRepositoryResponseValidPredicate.INSTANCE).map(extractor)
                        .map(r -> dataSource.savedSearchMapper.toModel((SavedSearchRepositoryResponse) r)).toSingle()).map(new SavedSearchSaver(repository, query));
    }

    public SearchRequestFunction(SaveSearchController presenter, String query) {
        this.presenter = presenter;
        this.query = query;
    }
}
