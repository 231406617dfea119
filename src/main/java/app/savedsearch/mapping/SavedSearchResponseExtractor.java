/*
 * Returns a response's body cast to SavedSearchRepositoryResponse. A null body is returned as
 * null, and a mismatched body type throws ClassCastException.
 */
package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse;

import retrofit2.Response;

public final class SavedSearchResponseExtractor implements io.reactivex.functions.Function {
    public static final SavedSearchResponseExtractor INSTANCE = new SavedSearchResponseExtractor();

    @Override
    public final Object apply(Object obj) {
        return (SavedSearchRepositoryResponse) ((Response) obj).body();
    }
}
