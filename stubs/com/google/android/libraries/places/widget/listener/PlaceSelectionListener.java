// Stand-in for com.google.android.libraries.places (Places SDK's PlaceSelectionListener), not served by the registry.
package com.google.android.libraries.places.widget.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

/** Told which place was picked in the autocomplete field, or why none could be. */
public interface PlaceSelectionListener {
    void onPlaceSelected(@NonNull Place place);

    void onError(@NonNull Status status);
}
