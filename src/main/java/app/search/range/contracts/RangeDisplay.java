/*
 * Declares an empty interface with no methods or constants.
 */
package app.search.range.contracts;

public interface RangeDisplay {
}
