// Stand-in for android-maps-utils' ClusterItem (maps-utils needs play-services-maps, which needs the Play services app).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();

    Float getZIndex();
}
