/*
 * Carries no data. CheckboxAdapter creates one, and SelectionToggleListener only null-checks it.
 */
package app.search.filter.model;

public class FilterState {

    public FilterState() {

    }
}
