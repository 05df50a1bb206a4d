// Stand-in for play-services-maps' GoogleMap (the map renderer needs the Play services app, which is not here).
// A plain map: no tiles; it keeps the camera, the markers and the listeners, draws the markers on a plain ground,
// calls the camera-idle listener after each camera move, and gives taps to the marker or map click listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class GoogleMap implements Marker.Host {
    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnMapClickListener { void onMapClick(LatLng latLng); }

    private final Surface view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2f, 0f, 0f);
    private OnCameraIdleListener idleListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private boolean myLocationEnabled;
    private MapStyleOptions style;
    private final Runnable idle = () -> {
        if (idleListener != null) idleListener.onCameraIdle();
    };

    GoogleMap(Context context) {
        view = new Surface(context);
    }

    View getView() {
        return view;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean setMapStyle(MapStyleOptions options) {
        style = options;
        return true;
    }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
        // The camera stops at once: the idle listener runs next on the main thread, once for several moves in a row.
        view.removeCallbacks(idle);
        view.post(idle);
    }

    /** No animation: the camera is moved at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        return new Projection(camera, w, h, view.getResources().getDisplayMetrics().density);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map, in the order they were added (the library has no such getter: what this stand-in draws). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { idleListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    @Override public void redraw() { view.invalidate(); }

    @Override public void remove(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /** The rectangle a marker covers on screen: its image (or a dot), its bottom centre on the position. */
    private int[] bounds(Projection projection, Marker marker) {
        Point p = projection.toScreenLocation(marker.getPosition());
        Bitmap icon = marker.getIconBitmap();
        int dot = (int) (12 * view.getResources().getDisplayMetrics().density);
        int w = icon != null ? icon.getWidth() : dot;
        int h = icon != null ? icon.getHeight() : dot;
        return new int[] { p.x - w / 2, p.y - h, p.x + w - w / 2, p.y };
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        List<Marker> top = new ArrayList<>(markers);
        top.sort(Comparator.comparing(Marker::getZIndex).reversed());
        for (Marker m : top) {
            int[] b = bounds(projection, m);
            // A finger's reach: at least 24 dp around the marker's foot.
            int reach = (int) (24 * view.getResources().getDisplayMetrics().density), cx = (b[0] + b[2]) / 2;
            if (m.isVisible() && x >= Math.min(b[0], cx - reach / 2) && x < Math.max(b[2], cx + reach / 2) && y >= Math.min(b[1], b[3] - reach) && y < b[3]) {
                // Unhandled, the map centres on the marker, as the library does.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) moveCamera(CameraUpdateFactory.newLatLng(m.getPosition()));
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }

    /** The map's view: a plain ground with the markers; a tap goes to a marker or the map, a drag moves the camera. */
    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        Surface(Context context) {
            super(context);
            setClickable(true);
        }

        @Override protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFE8E6DF);
            Projection projection = getProjection();
            List<Marker> drawn = new ArrayList<>(markers);
            drawn.sort(Comparator.comparing(Marker::getZIndex));
            for (Marker m : drawn) {
                if (!m.isVisible()) continue;
                int[] b = bounds(projection, m);
                paint.setAlpha((int) (255 * m.getAlpha()));
                Bitmap icon = m.getIconBitmap();
                if (icon != null) {
                    canvas.drawBitmap(icon, b[0], b[1], paint);
                } else {
                    paint.setColor(0xFFD0435B);
                    paint.setAlpha((int) (255 * m.getAlpha()));
                    canvas.drawCircle((b[0] + b[2]) / 2f, (b[1] + b[3]) / 2f, (b[2] - b[0]) / 2f, paint);
                }
            }
        }

        @Override public boolean onTouchEvent(MotionEvent event) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) dragging = true;
                    if (dragging) {
                        Point centre = new Point((int) (getWidth() / 2f - (event.getX() - lastX)), (int) (getHeight() / 2f - (event.getY() - lastY)));
                        moveCamera(CameraUpdateFactory.newLatLng(getProjection().fromScreenLocation(centre)));
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        performClick();
                        tap(event.getX(), event.getY());
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override public boolean performClick() {
            return super.performClick();
        }
    }
}
