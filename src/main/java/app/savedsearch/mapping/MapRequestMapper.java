/*
 * Turns a parameter map into the result of removeSearch on the holder's api. The map is passed
 * through unchanged, and the return type is whatever removeSearch returns.
 */
package app.savedsearch.mapping;

import app.savedsearch.network.SavedSearchApiHolder;

import java.util.Map;

public final class MapRequestMapper implements io.reactivex.functions.Function {
    public final SavedSearchApiHolder mapper;

    public MapRequestMapper(SavedSearchApiHolder savedSearchApiHolder) {
        this.mapper = savedSearchApiHolder;
    }

    @Override
    public final Object apply(Object obj) {
        Map params = (Map) obj;
        return this.mapper.api.removeSearch(params);
    }
}
