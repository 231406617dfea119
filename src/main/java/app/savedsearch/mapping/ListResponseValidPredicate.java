/*
 * Accepts a Retrofit response only if isSuccessful holds and body() is non-null. The check is
 * identical whatever the body type.
 */
package app.savedsearch.mapping;

import io.reactivex.functions.Predicate;

import retrofit2.Response;

public final class ListResponseValidPredicate implements Predicate {
    public static final ListResponseValidPredicate INSTANCE = new ListResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        Response response = (Response) obj;
        return response.isSuccessful() && response.body() != null;
    }
}
