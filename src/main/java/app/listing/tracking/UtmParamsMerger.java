/*
 * Merges a fixed parameter map into each incoming map by calling putAll on the incoming map
 * itself, then returns that same map. On a key clash the stored parameters win. For example,
 * {platform=Android, event_type=x} merged with {event_type=click} gives event_type=click.
 */
package app.listing.tracking;

import java.util.Map;

public final class UtmParamsMerger implements io.reactivex.functions.Function
{
    public final Map params;

    @Override
    public final Object apply(final Object o) {
        final Map map = (Map)o;
        // This changes the incoming map in place rather than building a new one.
        map.putAll(this.params);
        return map;
    }

    public UtmParamsMerger(final Map params) {
        this.params = params;
    }
}
