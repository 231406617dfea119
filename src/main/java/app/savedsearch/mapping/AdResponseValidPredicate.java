/*
 * Accepts a Retrofit response only when its status is 2xx and its body is non-null. The single
 * INSTANCE holds no state.
 */
package app.savedsearch.mapping;

import io.reactivex.functions.Predicate;

import retrofit2.Response;

public final class AdResponseValidPredicate implements Predicate {
    public static final AdResponseValidPredicate INSTANCE = new AdResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        Response response = (Response) obj;
        return response.isSuccessful() && response.body() != null;
    }
}
