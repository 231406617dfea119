/*
 * Keeps a response only when isSuccessful is true and the body is present. A 204 reply, for
 * example, fails because its body is null.
 */
package app.savedsearch.mapping;

import io.reactivex.functions.Predicate;

import retrofit2.Response;

public final class SearchRepositoryResponseValidPredicate implements Predicate {
    public static final SearchRepositoryResponseValidPredicate INSTANCE = new SearchRepositoryResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        Response response = (Response) obj;
        return response.isSuccessful() && response.body() != null;
    }
}
