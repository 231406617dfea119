/*
 * Rx mapping step that adds a collection of items to the map fragment's cluster manager and
 * replaces it in the stream with the search's total ad count.
 */
package app.ads.listing;

import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;

public final class CollectionSaver implements io.reactivex.functions.Function {
    public final AdsMapFragment fragment;

    @Override
    public final Object apply(Object obj) {
        AdsMapFragment adsMapFragment = this.fragment;
        Collection collection = (Collection) obj;
        ClusterManager clusterManager = adsMapFragment.clusterManager;
        // Items are added to what the manager already holds and nothing is removed here, so
        // repeated calls accumulate items.
        clusterManager.addItems(collection);
        // The count of all the search's ads, for the footer.
        return adsMapFragment.parentListener.getState().getTotalAds();
    }

    public CollectionSaver(AdsMapFragment adsMapFragment) {
        this.fragment = adsMapFragment;
    }
}
