/*
 * Accepts only Retrofit responses that have a 2xx status and a non-null body. The single INSTANCE
 * holds no state.
 */
package app.savedsearch.mapping;

import io.reactivex.functions.Predicate;

import retrofit2.Response;

public final class SphereResponseValidPredicate implements Predicate {
    public static final SphereResponseValidPredicate INSTANCE = new SphereResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        Response response = (Response) obj;
        return response.isSuccessful() && response.body() != null;
    }
}
