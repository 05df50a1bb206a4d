// Stand-in for play-services-maps' VisibleRegion (the map renderer needs the Play services app).
package com.google.android.gms.maps.model;

/** The four corners of what the map shows ("far" is the top of the view, "near" its bottom). */
public final class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
    }
}
