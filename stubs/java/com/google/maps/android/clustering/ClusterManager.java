// Stand-in for android-maps-utils' ClusterManager: keeps the items and, on cluster() or when the
// camera stops, groups them into cells of 100 screen pixels at the map's zoom (the centre of a
// cell's items is the cluster's position) and hands the clusters to the renderer.
package com.google.maps.android.clustering;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    private final GoogleMap map;
    private final Set<T> items = new LinkedHashSet<>();
    private ClusterRenderer<T> renderer;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
        renderer.onAdd();
    }

    public ClusterRenderer<T> getRenderer() {
        return renderer;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.onRemove();
        this.renderer = renderer;
        renderer.onAdd();
        cluster();
    }

    public Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public void removeItem(T item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        Map<Long, List<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            Point p = map.getProjection().toScreenLocation(item.getPosition());
            // Items are bucketed into fixed 100-pixel screen cells here, whereas the real
            // library's default algorithm gathers items lying within a distance of one another and
            // runs off the main thread.
            cells.computeIfAbsent(Math.floorDiv(p.x, 100) * 1_000_003L + Math.floorDiv(p.y, 100), k -> new ArrayList<>()).add(item);
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (List<T> cell : cells.values()) {
            double lat = 0, lng = 0;
            for (T item : cell) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            LatLng centre = new LatLng(lat / cell.size(), lng / cell.size());
            clusters.add(new Cluster<T>() {
                public LatLng getPosition() {
                    return centre;
                }

                public Collection<T> getItems() {
                    return cell;
                }

                public int getSize() {
                    return cell.size();
                }
            });
        }
        renderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Always false here, so no cluster or item click listener is ever called, unlike the real
        // manager, which passes clicks on to them.
        return false;
    }
}
