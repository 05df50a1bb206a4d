// Stand-in for play-services-maps' Marker (the map renderer needs the Play services app).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker on the stand-in map: changing it redraws the map; [remove] takes it off. */
public final class Marker {
    /** The map that holds the marker (redraws on a change, forgets it on remove). */
    public interface Host {
        void redraw();
        void remove(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private float alpha;
    private boolean visible = true;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
        alpha = options.alpha;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng latLng) { position = latLng; host.redraw(); }

    public void setIcon(BitmapDescriptor descriptor) { icon = descriptor; host.redraw(); }

    /** The image the map draws, null for the plain dot. */
    public Bitmap getIconBitmap() { return icon == null ? null : icon.bitmap; }

    public float getZIndex() { return zIndex; }

    public float getAlpha() { return alpha; }

    public void setAlpha(float a) { alpha = a; host.redraw(); }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean v) { visible = v; host.redraw(); }

    public void remove() { visible = false; host.remove(this); }
}
