/*
 * Completes a radius-based save. On either outcome it posts a MapMarkerInfo with the centre, the
 * radius in kilometres and the saved path (null on error), then finishes through the saver's
 * Finishable.
 */
package app.maps.save;

import com.google.android.gms.maps.model.LatLng;

import app.callback.ResultCallback;
import app.location.map.model.MapMarkerInfo;

public class RadiusSaveCallback implements ResultCallback<String> {

    public final MapImageSaver saver;
    public final LatLng center;
    public final float radiusMeters;

    public RadiusSaveCallback(MapImageSaver saver, LatLng center, float radiusMeters) {
        this.saver = saver;
        this.center = center;
        this.radiusMeters = radiusMeters;
    }

    @Override
    public void onError() {
        // The radius is sent in kilometres, so 1500 m is posted as 1.5.
        saver.eventBus.post(new MapMarkerInfo(center, radiusMeters / 1000.0F, null));
        saver.mapSettings.finish();
    }

    @Override
    public void onSuccess(String success) {
        saver.eventBus.post(new MapMarkerInfo(center, radiusMeters / 1000.0F, success));
        saver.mapSettings.finish();
    }
}
