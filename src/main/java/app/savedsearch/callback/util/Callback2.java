/*
 * Declares an empty generic interface that has no methods at all.
 */
package app.savedsearch.callback.util;

public interface Callback2<T> {
}
