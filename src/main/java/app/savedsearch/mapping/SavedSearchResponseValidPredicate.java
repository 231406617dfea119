/*
 * Accepts a Retrofit response whose status code is in the 2xx range and that has a non-null body.
 * It is stateless and shared through INSTANCE.
 */
package app.savedsearch.mapping;

import io.reactivex.functions.Predicate;

import retrofit2.Response;

public final class SavedSearchResponseValidPredicate implements Predicate {
    public static final SavedSearchResponseValidPredicate INSTANCE = new SavedSearchResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        Response response = (Response) obj;
        return response.isSuccessful() && response.body() != null;
    }
}
