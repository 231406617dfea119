package app.location.picker.ui;

/**
 * Maps a query string to the suggestion request for it.
 */
final public class SearchSuggestionMapper implements j.b.c0.d {
    final public LocationRegionFragment host;

    public SearchSuggestionMapper(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public Object apply(Object query) {
        return host.apply((String) query);
    }

}
