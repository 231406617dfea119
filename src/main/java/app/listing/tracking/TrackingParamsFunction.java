/*
 * Turns a search query into a tracking parameter map. It first sets "platform" to "Android", then
 * hands both the query and the map to AdTracker.putSearchFilters before returning the map.
 */
package app.listing.tracking;

import java.util.HashMap;

import g.c.a.a.search.query.SearchQueryBuilder;

public final class TrackingParamsFunction implements io.reactivex.functions.Function
{
    public final AdTracker adTracker;

    @Override
    public final Object apply(final Object o) {
        final SearchQueryBuilder query = (SearchQueryBuilder)o;
        final HashMap<String, Object> map = new HashMap<>();
        // This is put in first, so putSearchFilters runs with it already present.
        map.put("platform", "Android");
        this.adTracker.putSearchFilters(query, map);
        return map;
    }

    public TrackingParamsFunction(final AdTracker adTracker) {
        this.adTracker = adTracker;
    }
}
