// Stand-in for play-services-maps' CameraPosition (the map renderer needs the Play services app).
package com.google.android.gms.maps.model;

/** Where the map's camera looks: its target and zoom (tilt and bearing are kept, the stand-in draws flat and north up). */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
