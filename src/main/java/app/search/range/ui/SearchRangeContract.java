/*
 * Declares an empty interface with no methods or constants.
 */
package app.search.range.ui;

public interface SearchRangeContract {
}
