/*
 * Supplies map bounds. Bounds passed in by the caller are returned unchanged. When none are given,
 * the southwest and northeast corners are read as float values from dimension resources and joined
 * into new bounds.
 */
package app.map;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import ua.otodom.R;

public class MapBoundsProvider {

    public LatLng readCoordinate(Context context, int latResId, int lngResId) {
        TypedValue lat = new TypedValue();
        // The true flag resolves resource references, so a value that aliases another resource
        // still yields the final float.
        context.getResources().getValue(latResId, lat, true);
        float plat = lat.getFloat();

        TypedValue lng = new TypedValue();
        context.getResources().getValue(lngResId, lng, true);
        float plng = lng.getFloat();
        return new LatLng(plat, plng);
    }

    public LatLngBounds getBoundsOrDefault(Context context, LatLngBounds bounds) {
        // Only a null argument falls back to the resource corners.
        if (bounds != null) return bounds;

        LatLng sw = readCoordinate(context, R.dimen.MAP_BOUND_SW_LAT, R.dimen.MAP_BOUND_SW_LNG);
        LatLng ne = readCoordinate(context, R.dimen.MAP_BOUND_NE_LAT, R.dimen.MAP_BOUND_NE_LNG);

        return new LatLngBounds(sw, ne);
    }

}
