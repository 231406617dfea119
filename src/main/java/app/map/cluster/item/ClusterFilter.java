package app.map.cluster.item;

/**
 * Interface used for filters/actions based on the current {@link com.google.maps.android.clustering.Cluster} that determines which ad pins are visible on map.
 */
public interface ClusterFilter {

}
