package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.savedsearch.repository.model.mapper.SavedSearchListResponseMapper;
import com.belvibex.verticals.realestate.savedsearch.repository.model.mapper.SavedSearchResponseMapper;

import app.map.SearchCountStore;
import app.remote.flags.RemoteFlags;
import app.rx.SchedulerTransformers;
import app.savedsearch.network.SavedSearchApiHolder;

/**
 * Holds the collaborators for saved-search requests; field names differ from the injected types,
 * so go by the types when wiring.
 */
public class SavedSearchRepository2 {
    public final SearchCountStore client;
    public final SavedSearchApiHolder cacheStore;
    public final SchedulerTransformers networkConfig;
    public final RemoteFlags preferences;
    /**
     * Both mappers are created per repository rather than injected, so they cannot be replaced
     * through the constructor.
     */
    public final SavedSearchResponseMapper searchResponseMapper = new SavedSearchResponseMapper();
    public final SavedSearchListResponseMapper searchListResponseMapper = new SavedSearchListResponseMapper();

    public SavedSearchRepository2(SearchCountStore searchCountStore, SavedSearchApiHolder savedSearchApiHolder, SchedulerTransformers schedulerTransformers, RemoteFlags remoteFlags) {
        this.client = searchCountStore;
        this.cacheStore = savedSearchApiHolder;
        this.networkConfig = schedulerTransformers;
        this.preferences = remoteFlags;
    }
}
