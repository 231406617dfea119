/*
 * Passes only responses whose HTTP status is 2xx and whose body is not null. It is stateless, so
 * one shared INSTANCE suffices.
 */
package app.savedsearch.mapping;

import io.reactivex.functions.Predicate;

import retrofit2.Response;

public final class BaseResponseValidPredicate implements Predicate {
    public static final BaseResponseValidPredicate INSTANCE = new BaseResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        Response response = (Response) obj;
        return response.isSuccessful() && response.body() != null;
    }
}
