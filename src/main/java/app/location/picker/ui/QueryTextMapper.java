package app.location.picker.ui;

/**
 * Maps a text-change event to the current query string.
 */
final public class QueryTextMapper implements j.b.c0.d {
    final public LocationRegionFragment host;

    public QueryTextMapper(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public Object apply(Object textChangeEvent) {
        return host.apply((g.g.a.b.a) textChangeEvent);
    }

}
