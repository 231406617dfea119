/*
 * Bundles what saved-search requests need: a search count store, the API holder, scheduler
 * transformers, remote flags, and two response mappers it creates itself. SavedSearchRepository
 * reads these fields directly. It sends requests through cacheStore, maps the results with
 * savedSearchMapper, sets threads with networkConfig and writes counts through searchesCounter.
 */
package app.savedsearch.repository;

import com.belvibex.verticals.realestate.savedsearch.repository.model.mapper.SavedSearchListResponseMapper;
import com.belvibex.verticals.realestate.savedsearch.repository.model.mapper.SavedSearchResponseMapper;

import app.map.SearchCountStore;
import app.remote.flags.RemoteFlags;
import app.rx.SchedulerTransformers;
import app.savedsearch.network.SavedSearchApiHolder;

/**
 * Holds the collaborators for saved-search requests; wired by type.
 */
public class SavedSearchRemoteSource {
    public final SearchCountStore searchesCounter;
    /**
     * Holds the SavedSearchApiHolder that the delete request is sent through.
     */
    public final SavedSearchApiHolder cacheStore;
    /**
     * Its maybeSchedulers transformer sets the threads of the delete chain.
     */
    public final SchedulerTransformers networkConfig;
    public final RemoteFlags sphereConfig;
    /**
     * Both mappers are created per repository rather than injected, so they cannot be replaced
     * through the constructor.
     */
    public final SavedSearchResponseMapper savedSearchMapper = new SavedSearchResponseMapper();
    /**
     * Like savedSearchMapper, created when the source is constructed, with one instance per
     * source.
     */
    public final SavedSearchListResponseMapper savedSearchListMapper = new SavedSearchListResponseMapper();

    public SavedSearchRemoteSource(SearchCountStore searchCountStore, SavedSearchApiHolder savedSearchApiHolder, SchedulerTransformers schedulerTransformers, RemoteFlags remoteFlags) {
        this.searchesCounter = searchCountStore;
        this.cacheStore = savedSearchApiHolder;
        this.networkConfig = schedulerTransformers;
        this.sphereConfig = remoteFlags;
    }
}
