/*
 * Replaces ClusterManager's camera-idle handling with a fixed order of steps. It notifies the
 * renderer first if the renderer listens for idle events. It then reclusters the items only when
 * the zoom level changed, and finally calls an optional external listener. previousCameraPosition
 * records the position at the last recluster.
 */
package app.map.cluster.renderer;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.ClusterRenderer;

/**
 * Extension of the ClusterManager to support nested OnCameraIdleListeners.
 */
public class CameraIdleClusterManager<T extends ClusterItem> extends ClusterManager<T> {

    public GoogleMap.OnCameraIdleListener cameraIdleListener;
    public final GoogleMap map;
    public CameraPosition previousCameraPosition;

    public CameraIdleClusterManager(Context context, GoogleMap map) {
        super(context, map);
        this.map = map;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCameraIdle() {
        // Notify first the renderer if it listens to camera idle events
        ClusterRenderer<T> clusterListener = getRenderer();
        if (clusterListener instanceof GoogleMap.OnCameraIdleListener) {
            ((GoogleMap.OnCameraIdleListener) clusterListener).onCameraIdle();
        }

        map.getCameraPosition();

        // Check if we need to cluster
        CameraPosition previousPosition = this.previousCameraPosition;
        // Null on the first idle event, so that event always reclusters; afterwards a pan at zoom
        // 12 skips cluster() while a change to zoom 13 runs it.
        if (previousPosition == null || previousPosition.zoom != map.getCameraPosition().zoom) {
            this.previousCameraPosition = map.getCameraPosition();
            cluster();
        }

        // Notify camera idle listener.
        GoogleMap.OnCameraIdleListener listener = cameraIdleListener;
        if (listener != null) {
            listener.onCameraIdle();
        }
    }
}
