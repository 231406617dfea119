/*
 * RxJava consumer that ignores the value it receives and moves the map fragment's camera to
 * whatever bounds the shared builder holds when accept runs.
 */
package app.ads.listing;

import com.google.android.gms.maps.model.LatLngBounds;

public final class BoundsFailureConsumer implements io.reactivex.functions.Consumer {
    public final AdsMapFragment fragment;
    public final LatLngBounds.Builder builder;

    @Override
    public final void accept(Object obj) {
        // On failure, fall back to the bounds collected so far
        fragment.moveCameraToBounds(builder);
    }

    public BoundsFailureConsumer(AdsMapFragment fragment, LatLngBounds.Builder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }
}
