package app.savedsearch.repository;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchResponse;

import app.remote.flags.RemoteFlags;
import app.savedsearch.mapping.BaseResponseValidPredicate;
import app.savedsearch.mapping.SavedSearchDataSource;
import app.savedsearch.mapping.SavedSearchRequestFunction;
import app.savedsearch.mapping.SavedSearchResponseExtractor;
import app.savedsearch.mapping.SearchIdParamsMapper;
import app.savedsearch.network.SavedSearchApiHolder;
import app.savedsearch.storage.SavedSearchRealmProvider;

import search.storage.SearchRepository;

import j.b.d0.e.e.i_2;
import j.b.u;

import java.util.Objects;

/**
 * Combines the remote saved search source, the local name storage in Realm and the shared searches
 * counter.
 */
public class SavedSearchRepository2 {
    public SavedSearchDataSource remoteSource;
    public SavedSearchRealmProvider realmProvider;

    public final RemoteFlags schedulers;
    public final SearchRepository storage;

    public SavedSearchRepository2(SavedSearchDataSource remoteSource, SavedSearchRealmProvider realmProvider, RemoteFlags schedulers, SearchRepository storage) {
        this.remoteSource = remoteSource;
        this.realmProvider = realmProvider;
        this.schedulers = schedulers;
        this.storage = storage;
    }

    /**
     * Requests one saved search by id and maps the response to the model.
     */
    public u<SavedSearchResponse> fetchSearch(String searchId) {
        SavedSearchDataSource source = remoteSource;
        // A null id throws NullPointerException with the message "item is null" before any request
        // is built.
        Objects.requireNonNull(searchId, "item is null");
        u single = new i_2<>(searchId).h(new SearchIdParamsMapper(source));
        SavedSearchApiHolder api = source.api;
        return single.f(new SavedSearchRequestFunction(api))
                .e(BaseResponseValidPredicate.INSTANCE)
                .c(SavedSearchResponseExtractor.INSTANCE)
                .c(source.mapper::toModel)
                .b(source.schedulerProvider.background)
                .i()
                .h(new SavedSearchDeleter(this, searchId));
    }

    /**
     * Every saver, deleter and count updater writes the searches count through this single method.
     */
    public void updateSearchesCount(int count) {
        remoteSource.searchesCounter.setCount(count);
    }
}
