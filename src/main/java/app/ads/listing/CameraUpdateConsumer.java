/*
 * Rx consumer that, given the search parameters, animates the map camera to the searched point at
 * zoom 13. If that fails, it moves the camera once to the bounds collected from the ads instead.
 */
package app.ads.listing;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.map.state.MapState;

import java.util.Map;
import java.util.Objects;

public final class CameraUpdateConsumer implements io.reactivex.functions.Consumer {
    public final AdsMapFragment fragment;
    public final LatLngBounds.Builder boundsBuilder;

    @Override
    public final void accept(Object obj) {
        AdsMapFragment adsMapFragment = this.fragment;
        LatLngBounds.Builder builder = this.boundsBuilder;
        Map<String, String> map = (Map) obj;
        Objects.requireNonNull(adsMapFragment);
        try {
            // A missing key yields null and parseDouble(null) throws NullPointerException, which
            // the catch treats like a malformed number; values such as "52.2" and "21.0" animate
            // to that point.
            adsMapFragment.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(map.get("search[latitude]")), Double.parseDouble(map.get("search[longitude]"))), 13.0f));
        } catch (Exception e) {
            // Without usable coordinates, fall back to the collected bounds once
            MapState mapState = adsMapFragment.mapPresenterHolder;
            // Clearing enabled after the move means later failures leave the camera where it is.
            if (mapState.enabled) {
                ((AdsMapFragment) mapState.listener).moveCameraToBounds(builder);
                mapState.enabled = false;
            }
        }
    }

    public CameraUpdateConsumer(AdsMapFragment adsMapFragment, LatLngBounds.Builder builder) {
        this.fragment = adsMapFragment;
        this.boundsBuilder = builder;
    }
}
