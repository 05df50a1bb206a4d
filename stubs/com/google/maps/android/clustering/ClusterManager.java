// Stand-in for android-maps-utils' ClusterManager (maps-utils needs play-services-maps, which needs the Play services
// app). Items are grouped by 100 dp squares of the map at the camera's zoom; the renderer draws each group.
package com.google.maps.android.clustering;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the real class, this one implements none of GoogleMap's listener interfaces, so it cannot
 * be set as the map's marker-click or camera-idle listener; onMarkerClick has to be called by
 * hand.
 */
public class ClusterManager<T extends ClusterItem> {
    public interface OnClusterClickListener<T extends ClusterItem> { boolean onClusterClick(Cluster<T> cluster); }

    public interface OnClusterItemClickListener<T extends ClusterItem> { boolean onClusterItemClick(T item); }

    private final Context context;
    private final GoogleMap map;
    private final Set<T> items = new LinkedHashSet<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.context = context;
        this.map = map;
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public DefaultClusterRenderer<T> getRenderer() { return renderer; }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.clear();
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) { clusterClickListener = listener; }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) { itemClickListener = listener; }

    public boolean addItem(T item) { return items.add(item); }

    public boolean addItems(Collection<T> more) { return items.addAll(more); }

    public boolean removeItem(T item) { return items.remove(item); }

    public void clearItems() { items.clear(); }

    /** Groups the items as the map shows them now and has the renderer draw the groups (on the calling, main, thread). */
    public void cluster() {
        // Grouping runs synchronously on the calling thread in this stub; the real manager
        // clusters in a background task and renders afterwards.
        Projection projection = map.getProjection();
        float cell = 100 * context.getResources().getDisplayMetrics().density;
        Map<Long, Group<T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            Point p = projection.toScreenLocation(item.getPosition());
            long key = (((long) Math.floor(p.x / cell)) << 32) ^ ((long) Math.floor(p.y / cell) + (1L << 31));
            Group<T> group = groups.get(key);
            if (group == null) groups.put(key, group = new Group<>());
            group.items.add(item);
        }
        renderer.onClustersChanged(new ArrayList<>(groups.values()));
    }

    /** A marker's tap: the cluster's or the item's listener when the marker is one of this manager's. */
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        T item = renderer.getClusterItem(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }

    private static final class Group<T extends ClusterItem> implements Cluster<T> {
        final List<T> items = new ArrayList<>();

        @Override public LatLng getPosition() {
            double lat = 0, lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            return new LatLng(lat / items.size(), lng / items.size());
        }

        @Override public Collection<T> getItems() { return items; }

        @Override public int getSize() { return items.size(); }
    }
}
