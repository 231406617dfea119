package app.savedsearch.mapping;

import j.b.c0.e_2;

import q.y;

/**
 * Rejects a response when a() is false or the body is null, so later casts never see null.
 */
public final class SearchListRepositoryResponseValidPredicate implements e_2 {
    public static final SearchListRepositoryResponseValidPredicate INSTANCE = new SearchListRepositoryResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        y response = (y) obj;
        return response.a() && response.b != null;
    }
}
