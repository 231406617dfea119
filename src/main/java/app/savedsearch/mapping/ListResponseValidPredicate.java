package app.savedsearch.mapping;

import j.b.c0.e_2;

import q.y;

/**
 * True only when a() holds and the body exists; others are dropped.
 */
public final class ListResponseValidPredicate implements e_2 {
    public static final ListResponseValidPredicate INSTANCE = new ListResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        y response = (y) obj;
        return response.a() && response.b != null;
    }
}
