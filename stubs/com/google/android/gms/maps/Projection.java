// Stand-in for play-services-maps' Projection (the map renderer needs the Play services app).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Screen points of the map's view and positions, in Web Mercator as map tiles are: the world is 256 dp wide at zoom 0
 * and doubles at each zoom level; the camera's target is the view's centre.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double scale;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.scale = 256.0 * Math.pow(2.0, camera.zoom) * density;
    }

    private static double x(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    private static double y(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round((x(location) - x(camera.target)) * scale + width / 2.0),
                (int) Math.round((y(location) - y(camera.target)) * scale + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = x(camera.target) + (point.x - width / 2.0) / scale;
        double wy = y(camera.target) + (point.y - height / 2.0) / scale;
        double lat = 90.0 - Math.toDegrees(2 * Math.atan(Math.exp((wy - 0.5) * 2 * Math.PI)));
        return new LatLng(lat, wx * 360.0 - 180.0);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, height)),
                fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(width, 0)));
    }
}
