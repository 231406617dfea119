/*
 * Holds a Google map, a draw view and a coordinate list that starts empty. It implements the
 * cluster handler and draw-listener interfaces but declares nothing beyond its constructor.
 */
package app.map.cluster;

import com.belvibex.verticals.realestate.cluster.view.DrawView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import app.map.cluster.listener.ClusterHandler;
import app.map.cluster.listener.ClusterMarkerListener;

import java.util.ArrayList;
import java.util.List;

public class ClusterOverlay implements ClusterHandler, DrawView.DrawListener {

    public DrawView drawView;
    public List<LatLng> items;
    public GoogleMap map;
    public ClusterMarkerListener markerListener;
    /**
     * Nothing here assigns enabled, so it starts false.
     */
    public boolean enabled;

    public ClusterOverlay(GoogleMap controller, DrawView drawView) {
        this.map = controller;
        this.drawView = drawView;
        items = new ArrayList<>();
    }
}
