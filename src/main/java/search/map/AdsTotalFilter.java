/*
 * Rx predicate, shared through one static instance, that lets an AdsTotal through only when it is
 * non-null.
 */
package search.map;

import com.belvibex.verticals.realestate.search.model.AdsTotal;

import io.reactivex.functions.Predicate;

public final class AdsTotalFilter implements Predicate {
    public static final AdsTotalFilter INSTANCE = new AdsTotalFilter();
    @Override
    public boolean test(Object obj) {
        if (((AdsTotal) obj) != null) {
            return true;
        }
        return false;
    }
}
