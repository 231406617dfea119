/*
 * Accepts a Retrofit response only when it succeeded and has a non-null body. A 2xx status with an
 * empty body is still rejected.
 */
package app.savedsearch.mapping;

import io.reactivex.functions.Predicate;

import retrofit2.Response;

public final class SearchListRepositoryResponseValidPredicate implements Predicate {
    public static final SearchListRepositoryResponseValidPredicate INSTANCE = new SearchListRepositoryResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        Response response = (Response) obj;
        return response.isSuccessful() && response.body() != null;
    }
}
