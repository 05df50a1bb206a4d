// Stand-in for play-services-maps' OnMapReadyCallback (the map renderer needs the Play services app).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
