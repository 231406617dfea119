/*
 * Marker interface that declares no methods for implementers to provide.
 */
package app.map.cluster.listener;

public interface ClusterMarkerListener {

}
