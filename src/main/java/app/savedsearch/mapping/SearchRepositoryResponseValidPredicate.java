package app.savedsearch.mapping;

import j.b.c0.e_2;

import q.y;

/**
 * Requires a() to hold and a non-null body before the body is mapped further.
 */
public final class SearchRepositoryResponseValidPredicate implements e_2 {
    public static final SearchRepositoryResponseValidPredicate INSTANCE = new SearchRepositoryResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        y response = (y) obj;
        return response.a() && response.b != null;
    }
}
