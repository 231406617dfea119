package app.location.picker.ui;

/**
 * Filter step in the search stream; only events passing onSearch go on to a query.
 */
final public class SearchTextPredicate implements j.b.c0.e_2 {

    final public LocationRegionFragment host;

    public SearchTextPredicate(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public boolean test(Object textChangeEvent) {
        return host.onSearch((g.g.a.b.a) textChangeEvent);
    }

}
