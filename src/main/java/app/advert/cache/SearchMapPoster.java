/*
 * Rx mapping step that sends a search parameter map through the API's postSearchMap call and emits
 * that call's result, typed only as Object.
 */
package app.advert.cache;

import app.network.AppConfig;
import io.reactivex.functions.Function;

import java.util.Map;

public final class SearchMapPoster implements Function<Map, Object> {

    /// init
    public final AppConfig repository;

    public SearchMapPoster(final AppConfig repository) {
        this.repository = repository;
    }

    /**
     * Logic.
     */
    @Override
    public final Object apply(final Map object) {
        return this.repository.api.postSearchMap(object);
    }
}
