package app.ads.listing;

import java.util.Collection;

/**
 * Adds the given collection to the cluster manager, then switches to the parent's state
 * observable.
 */
public final class CollectionSaver implements io.reactivex.functions.Function {
    public final AdsMapFragment fragment;

    @Override
    public final Object apply(Object obj) {
        AdsMapFragment adsMapFragment = this.fragment;
        Collection collection = (Collection) obj;
        g.f.e.a.b.c_2 clusterManager = adsMapFragment.clusterManager;
        // h and i enclose the change; finally makes sure i runs even when d throws.
        clusterManager.f.h();
        try {
            clusterManager.f.b.d(collection);
        } finally {
            clusterManager.f.i();
        }
        return adsMapFragment.parentListener.getState().getObservable();
    }

    public CollectionSaver(AdsMapFragment adsMapFragment) {
        this.fragment = adsMapFragment;
    }
}
