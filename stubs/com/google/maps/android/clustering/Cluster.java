// Stand-in for android-maps-utils' Cluster (maps-utils needs play-services-maps, which needs the Play services app).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/** Items near one another on screen, drawn as one marker when the renderer says so. */
public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
