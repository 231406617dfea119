package search.map;

import com.belvibex.verticals.realestate.search.model.AdsTotal;

import j.b.c0.e_2;

/**
 * Passes only non-null totals.
 */
public final class AdsTotalFilter implements e_2 {
    public static final AdsTotalFilter INSTANCE = new AdsTotalFilter();
    @Override
    public boolean test(Object obj) {
        if (((AdsTotal) obj) != null) {
            return true;
        }
        return false;
    }
}
