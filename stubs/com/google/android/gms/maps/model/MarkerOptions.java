// Stand-in for play-services-maps' MarkerOptions (the map renderer needs the Play services app).
package com.google.android.gms.maps.model;

/** What a marker is made from: its position, image, stacking order and opacity. */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float zIndex;
    float alpha = 1f;

    public MarkerOptions position(LatLng latLng) { position = latLng; return this; }

    public MarkerOptions icon(BitmapDescriptor descriptor) { icon = descriptor; return this; }

    public MarkerOptions zIndex(float z) { zIndex = z; return this; }

    public MarkerOptions alpha(float a) { alpha = a; return this; }

    public LatLng getPosition() { return position; }
}
