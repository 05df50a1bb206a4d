// Stand-in for com.google.android.libraries.places (Places SDK's Place), not served by the registry.
package com.google.android.libraries.places.api.model;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

/** A place picked in the autocomplete field: only its position is kept. */
public final class Place {

    /** The place fields a request can ask for. */
    public enum Field { LAT_LNG }

    @Nullable
    private final LatLng latLng;

    public Place(@Nullable LatLng latLng) {
        this.latLng = latLng;
    }

    @Nullable
    public LatLng getLatLng() {
        return latLng;
    }
}
