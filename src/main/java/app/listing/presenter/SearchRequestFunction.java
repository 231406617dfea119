package app.listing.presenter;

import app.savedsearch.mapping.ListResponseValidPredicate;
import app.savedsearch.mapping.SavedSearchDataSource;
import app.savedsearch.mapping.SavedSearchResponseExtractor;
import app.savedsearch.mapping.SearchRepositoryResponseValidPredicate;
import app.savedsearch.repository.SavedSearchRepository2;
import app.savedsearch.repository.SavedSearchSaver;

import java.util.Map;

/**
 * Builds and sends the save-search request from the parameter map, then persists the result
 * together with the query.
 */
public final class SearchRequestFunction implements j.b.c0.d {
    public final SaveSearchController presenter;
    public final String query;

    @Override
    public final Object apply(Object p1) {
        SaveSearchController presenter = this.presenter;
        String query = this.query;
        Map map = (Map) p1;
        SavedSearchRepository2 repository = presenter.savedSearchRepository;
        if (repository.locationSettings.isLocationSearchEnabled()) {
            // Mutates the caller's map; the location id is added only when location search is
            // enabled.
            map.put("search[location_id]", repository.searchStorage.getCurrentSearch().getLocationObject().getId());
        }
        SavedSearchDataSource dataSource = repository.dataSource;
        SavedSearchResponseExtractor extractor = SavedSearchResponseExtractor.INSTANCE;
        // The feature toggle picks the new or the old endpoint; each has its own validity
        // predicate, but both share the extractor and mapper.
        return (dataSource.featureToggle.isEnabled()
                ? dataSource.service.api.saveSearchNew(map).e(ListResponseValidPredicate.INSTANCE).c(extractor)
                        .c(dataSource.mapper::toModel).i()
                : dataSource.service.api.saveSearch(map).e(SearchRepositoryResponseValidPredicate.INSTANCE).c(extractor)
                        .c(dataSource.mapper::toModel).i()).h(new SavedSearchSaver(repository, query));
    }

    public SearchRequestFunction(SaveSearchController presenter, String query) {
        this.presenter = presenter;
        this.query = query;
    }
}
