/*
 * Checks map clustering on a Robolectric GoogleMap. The test takes the map from a MapView and
 * builds a CameraIdleClusterManager with an AdClusterRenderer on it. It then adds ads and calls
 * onCameraIdle itself to make clustering run. Markers are read back from the map's shapes, so the
 * assertions count what the renderer actually drew. The manager gets its renderer before any items
 * are added. The camera zoom is set with moveCamera before each idle that should draw at that
 * zoom.
 */
package ua.otodom.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.map.cluster.item.ClusterFilter;
import app.map.cluster.renderer.AdClusterRenderer;
import app.map.cluster.renderer.CameraIdleClusterManager;

/** D2 map results: nearby ads share one numbered marker; only a zoom change reclusters. The clusterer needs no app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapClusterTest {
    /**
     * Camera target for both zooms. The far ad at 50.60, 30.90 lies about 0.15 degrees north and
     * 0.38 degrees east of it, which keeps it a separate marker at zoom 12.
     */
    static final LatLng CENTRE = new LatLng(50.45, 30.52);

    /**
     * Builds an Ad with only an id and a position. The coordinates are narrowed to float for
     * map_lat and map_lon. Float keeps about seven significant digits, so a value like 50.4391
     * survives to roughly four or five decimals.
     */
    static Ad ad(String id, double lat, double lng) {
        Ad ad = new Ad(id);
        ad.map_lat = (float) lat;
        ad.map_lon = (float) lng;
        return ad;
    }

    /**
     * Keeps only the Marker entries among everything the map has drawn, in drawing order, so the
     * counts below ignore other shape kinds.
     */
    static List<Marker> markers(GoogleMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Object shape : map.shapes) {
            if (shape instanceof Marker) markers.add((Marker) shape);
        }
        return markers;
    }

    @Test
    public void nearbyAdsClusterAndZoomSplitsThem() {
        // The map only arrives through the getMapAsync callback. The one-element array lets the
        // lambda store it, because captured locals must be effectively final.
        Context context = RuntimeEnvironment.getApplication();
        GoogleMap[] map = new GoogleMap[1];
        new MapView(context).getMapAsync(m -> map[0] = m);
        // Running the main looper delivers the callback, so map[0] is set before the next line
        // uses it.
        shadowOf(Looper.getMainLooper()).idle();
        // The zoom is set before the manager exists, so the first clustering pass runs at zoom 12.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, 12F));
        CameraIdleClusterManager<Ad> manager = new CameraIdleClusterManager<>(context, map[0]);
        AdClusterRenderer renderer = new AdClusterRenderer(context, map[0], manager, new ClusterFilter() {
        }, new View(context), new View(context));
        // The renderer needs the manager in its constructor, so it is attached afterwards, before
        // any items are added.
        manager.setRenderer(renderer);
        // Counts onCameraIdle calls through the listener. There are three of them below, which
        // gives the 3 asserted at the end.
        int[] idles = {0};
        manager.cameraIdleListener = () -> idles[0]++;

        manager.addItems(Arrays.asList(ad("1", 50.4391, 30.5372), ad("2", 50.4394, 30.5377), ad("3", 50.4388, 30.5367),
                ad("far", 50.60, 30.90)));
        // Nothing is clustered or drawn until an idle. This call produces the first set of
        // markers.
        manager.onCameraIdle();
        List<Marker> markers = markers(map[0]);
        assertEquals(2, markers.size());
        // The marker order is not assumed. Whichever marker the renderer maps to a cluster is
        // taken as the cluster, and the other as the single ad.
        Marker cluster = renderer.getCluster(markers.get(0)) != null ? markers.get(0) : markers.get(1);
        Marker single = cluster == markers.get(0) ? markers.get(1) : markers.get(0);
        assertEquals(3, renderer.getCluster(cluster).getSize());
        assertNotNull(cluster.getIcon());
        assertEquals("far", renderer.getClusterItem(single).id);

        // Another idle at the same zoom keeps the drawn clusters; a new zoom draws each ad alone.
        manager.addItem(ad("4", 50.4391, 30.5380));
        // Ad 4 is added before this idle, and the marker count is still 2 afterwards, so no marker
        // was drawn for it.
        manager.onCameraIdle();
        assertEquals(2, markers(map[0]).size());
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, 20F));
        manager.onCameraIdle();
        // At zoom 20 the five ads (1, 2, 3, 4 and far) are each drawn on their own.
        assertEquals(5, markers(map[0]).size());
        assertEquals(3, idles[0]);
    }
}
