/*
 * Empty marker interface tied to a ClusterItem type; it declares no methods.
 */
package app.map.cluster.item;

import com.google.maps.android.clustering.ClusterItem;

public interface ClusterableItem<T extends ClusterItem> {

}
