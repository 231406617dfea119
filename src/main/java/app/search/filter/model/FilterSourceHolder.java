/*
 * Holds one RangeAware source. CategoryAdapter's bind code casts it back to CategoryAdapter to
 * read its items.
 */
package app.search.filter.model;

import app.search.range.contracts.RangeAware;

public class FilterSourceHolder {

    public RangeAware source;

    public FilterSourceHolder(RangeAware source) {
        this.source = source;
    }
}
