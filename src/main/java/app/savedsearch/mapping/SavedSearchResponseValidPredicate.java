package app.savedsearch.mapping;

import j.b.c0.e_2;

import q.y;

/**
 * Keeps a response only if a() holds and it has a body, before the body is extracted.
 */
public final class SavedSearchResponseValidPredicate implements e_2 {
    public static final SavedSearchResponseValidPredicate INSTANCE = new SavedSearchResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        y response = (y) obj;
        return response.a() && response.b != null;
    }
}
