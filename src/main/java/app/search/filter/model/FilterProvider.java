/*
 * Holds one RangeDisplay. The location row click handler casts it back to LocationListAdapter to
 * read its items.
 */
package app.search.filter.model;

import app.search.range.contracts.RangeDisplay;

public class FilterProvider {

    public RangeDisplay provider;

    public FilterProvider(RangeDisplay listener) {
        this.provider = listener;
    }
}
