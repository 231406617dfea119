/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package app.data.contract;

public interface Marker2 {

}
