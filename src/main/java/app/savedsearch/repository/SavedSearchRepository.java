/*
 * Combines the remote source's fields, Realm storage and the shared search count for saved-search
 * operations. deleteSavedSearch returns a lazy Single, so nothing is sent until it is subscribed.
 * The server reply passes a validity filter and two mappings, then reaches SavedSearchDeleter
 * together with the id. updateSearchesCount forwards a count straight to the remote source's
 * store.
 */
package app.savedsearch.repository;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse;

import app.remote.flags.RemoteFlags;
import app.savedsearch.mapping.BaseResponseValidPredicate;
import app.savedsearch.mapping.MapRequestMapper;
import app.savedsearch.mapping.SavedSearchResponseExtractor;
import app.savedsearch.mapping.SearchIdParamsMapper;
import app.savedsearch.network.SavedSearchApiHolder;
import app.savedsearch.storage.SavedSearchRealmProvider;

import search.storage.SearchRepository;

import io.reactivex.Single;

import java.util.Objects;

/**
 * Combines the remote saved search source, the local name storage in Realm and the shared searches
 * counter.
 */
public class SavedSearchRepository {
    public SavedSearchRemoteSource remoteSource;
    public SavedSearchRealmProvider realmProvider;

    public final RemoteFlags schedulers;
    public final SearchRepository storage;

    public SavedSearchRepository(SavedSearchRemoteSource remoteSource, SavedSearchRealmProvider realmProvider, RemoteFlags schedulers, SearchRepository storage) {
        this.remoteSource = remoteSource;
        this.realmProvider = realmProvider;
        this.schedulers = schedulers;
        this.storage = storage;
    }

    /**
     * Removes one saved search by id on the server, then its local name.
     */
    public Single<SavedSearchResponse> deleteSavedSearch(String searchId) {
        // Captured in a local, so reassigning remoteSource later does not affect a chain that is
        // already built.
        SavedSearchRemoteSource source = remoteSource;
        // A null id throws NullPointerException with the message "item is null" before any request
        // is built.
        Objects.requireNonNull(searchId, "item is null");
        // The mapping to request parameters runs only on subscription, although the null check
        // above runs at call time.
        Single single = Single.just(searchId).map(new SearchIdParamsMapper(source));
        SavedSearchApiHolder api = source.cacheStore;
        // A reply rejected by the filter leaves an empty Maybe, which toSingle turns into a
        // NoSuchElementException error instead of a missing item. SavedSearchDeleter runs after
        // the scheduler transformer, on whatever thread that transformer delivers on.
        return single.flatMap(new MapRequestMapper(api))
                .filter(BaseResponseValidPredicate.INSTANCE)
                .map(SavedSearchResponseExtractor.INSTANCE)
                .map(r -> source.savedSearchMapper.toModel((SavedSearchRepositoryResponse) r))
                .compose(source.networkConfig.maybeSchedulers)
                .toSingle()
                .map(new SavedSearchDeleter(this, searchId));
    }

    /**
     * Every saver, deleter and count updater writes the searches count through this single method.
     */
    public void updateSearchesCount(int count) {
        // Writes straight to the count store; no request and no Realm access is involved.
        remoteSource.searchesCounter.saveSearchCount(count);
    }
}
