package app.savedsearch.mapping;

import j.b.c0.e_2;

import q.y;

/**
 * Filters out responses that fail a() or have a null body.
 */
public final class AdResponseValidPredicate implements e_2 {
    public static final AdResponseValidPredicate INSTANCE = new AdResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        y response = (y) obj;
        return response.a() && response.b != null;
    }
}
