/*
 * Holds one RangeChangeListener. SelectableAdapter stores itself here, and SingleSelectListener
 * casts it back.
 */
package app.search.filter.model;

import app.search.range.contracts.RangeChangeListener;

public class FilterBinder {

    public RangeChangeListener binder;

    public FilterBinder(RangeChangeListener binder) {
        this.binder = binder;
    }
}
