/*
 * Returns a response's body cast to SavedSearchListRepositoryResponse. A missing body yields null,
 * and a body of another type throws ClassCastException.
 */
package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchListRepositoryResponse;

import retrofit2.Response;

public final class SavedSearchListExtractor implements io.reactivex.functions.Function {
    public static final SavedSearchListExtractor INSTANCE = new SavedSearchListExtractor();

    @Override
    public final Object apply(Object obj) {
        return (SavedSearchListRepositoryResponse) ((Response) obj).body();
    }
}
