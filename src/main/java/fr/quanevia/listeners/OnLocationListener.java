package fr.quanevia.listeners;

import com.google.android.gms.location.LocationListener;

public interface OnLocationListener extends LocationListener {
    void onNoLocation();
}
