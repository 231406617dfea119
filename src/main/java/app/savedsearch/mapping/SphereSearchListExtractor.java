/*
 * Returns a Retrofit response's body cast to SphereSavedSearchListRepositoryResponse. A null body
 * comes back as null, and any other body type throws ClassCastException.
 */
package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.savedsearch.repository.model.SphereSavedSearchListRepositoryResponse;

import retrofit2.Response;

public final class SphereSearchListExtractor implements io.reactivex.functions.Function {
    public static final SphereSearchListExtractor INSTANCE = new SphereSearchListExtractor();

    @Override
    public final Object apply(Object obj) {
        return (SphereSavedSearchListRepositoryResponse) ((Response) obj).body();
    }
}
