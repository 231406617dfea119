package app.savedsearch.mapping;

import j.b.c0.e_2;

import q.y;

/**
 * Lets a response through only if a() holds and its body is present.
 */
public final class BaseResponseValidPredicate implements e_2 {
    public static final BaseResponseValidPredicate INSTANCE = new BaseResponseValidPredicate();

    @Override
    public final boolean test(Object obj) {
        y response = (y) obj;
        return response.a() && response.b != null;
    }
}
