package app.listing.presenter;

import app.savedsearch.mapping.AdCompactListExtractor;
import app.savedsearch.mapping.AdResponseValidPredicate;
import app.savedsearch.repository.SavedSearchRepository2;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactListMapper;

import java.util.Map;

/**
 * Maps a query-parameter map to the ads request, keeping only responses that pass the validity
 * check before extracting and mapping the compact ad list.
 */
public final class SearchAdsFunction implements j.b.c0.d {
    public final SavedSearchRepository2 repository;

    @Override
    public final Object apply(Object p1) {
        SavedSearchRepository2 repository = this.repository;
        Map map = (Map) p1;
        // Responses that fail the validity predicate never reach the extractor or mapper.
        return repository.dataSource.service.api.getAds(map).e(AdResponseValidPredicate.INSTANCE)
                .c(AdCompactListExtractor.INSTANCE).c(AdCompactListMapper::map).i();
    }

    public SearchAdsFunction(SavedSearchRepository2 repository) {
        this.repository = repository;
    }
}
