/*
 * Stream step that records the searches count from a SavedSearchResponse in the repository and
 * passes the same response on unchanged.
 */
package app.savedsearch.repository;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchResponse;

public final class SavedSearchCountUpdater implements io.reactivex.functions.Function {
    public final SavedSearchRepository repository;

    public SavedSearchCountUpdater(SavedSearchRepository repository2) {
        this.repository = repository2;
    }

    @Override 
    public final Object apply(Object obj) {
        SavedSearchRepository repository2 = this.repository;
        // The cast throws ClassCastException if the upstream emits anything other than a
        // SavedSearchResponse.
        SavedSearchResponse response = (SavedSearchResponse) obj;
        repository2.updateSearchesCount(response.countsData.searchesCount);
        return response;
    }
}
