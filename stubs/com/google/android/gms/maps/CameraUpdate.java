// Stand-in for play-services-maps' CameraUpdate (the map renderer needs the Play services app).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** A move of the camera: a new target, and a new zoom or the current one. */
public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition from) {
        float z = zoom != null ? zoom : from.zoom;
        return new CameraPosition(target != null ? target : from.target, Math.max(2f, Math.min(21f, z)), from.tilt, from.bearing);
    }
}
