/*
 * Interface with no methods, held by MapState as its listener.
 */
package app.map.listeners;

public interface MapListener {

}
