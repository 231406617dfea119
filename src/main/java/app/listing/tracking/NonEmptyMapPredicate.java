/*
 * A shared filter that lets a map through only when it holds at least one entry. An empty map
 * gives false, and a non-Map input throws ClassCastException.
 */
package app.listing.tracking;

import java.util.Map;

public final class NonEmptyMapPredicate implements io.reactivex.functions.Predicate
{
    public static final NonEmptyMapPredicate INSTANCE;
    
    static {
        INSTANCE = new NonEmptyMapPredicate();
    }
    
    @Override
    public final boolean test(final Object o) {
        return ((Map)o).size() > 0;
    }
}
