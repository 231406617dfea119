package app.savedsearch.mapping;

import j.b.c0.e_2;

import q.y;

/**
 * Passes only responses where a() holds and the body is non-null, so extractors can cast it.
 */
public final class SphereResponseValidPredicate implements e_2 {
    public static final SphereResponseValidPredicate INSTANCE = new SphereResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        y response = (y) obj;
        return response.a() && response.b != null;
    }
}
