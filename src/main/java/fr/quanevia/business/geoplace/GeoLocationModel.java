/*
 * Gets the device location through Google Play services' fused location provider and reports it,
 * or the lack of it, to an OnLocationListener. init builds a low-power location request and a
 * GoogleApiClient and connects. onConnected then checks the device's location settings, and
 * onResult either fetches the location, asks the user to fix the settings through the activity, or
 * reports no location. finish stops any pending updates and disconnects the client.
 */
package fr.quanevia.business.geoplace;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import fr.quanevia.listeners.OnLocationListener;

public class GeoLocationModel implements ResultCallback<LocationSettingsResult>,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /** The context. */
    private Context context;

    /** The listener. */
    private OnLocationListener locationListener;
    
    /** The location request. */
    private LocationRequest locationRequest;
    
    /** The google api client. */
    private GoogleApiClient googleApiClient;

    /**
     * Instantiates a new geo location model.
     *
     * @param context the context
     * @param locationListener the location listener
     */
    public GeoLocationModel(Context context, OnLocationListener locationListener) {
        super();
        this.context = context;
        this.locationListener = locationListener;
    }
    
    /**
     * Inits the location request and the google api client.
     */
    public void init() {
        // The request must exist before the client is built, because connecting leads to
        // checkLocationSettings, which reads locationRequest.
        initLocationRequest();
        initGoogleApiClient();
    }

    /**
     * Finish.
     */
    public void finish() {
        // With no client, because init was never called, there is nothing to stop or disconnect.
        if (googleApiClient == null) return;
        // Any exception from removing updates is ignored so the disconnect below still runs;
        // updates started by getLocation are removed only here.
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
        }catch (Exception e){
        }
        googleApiClient.disconnect();
    }

    //
    //LocationRequest
    //
    /**
     * Inits the location request.
     */
    private void initLocationRequest(){
        if(locationRequest == null){
            // Low-power priority with an update every 10 seconds, though updates are accepted as
            // often as every 1 second when they are available sooner.
            locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_LOW_POWER)
                    .setInterval(10 * 1000)
                    .setFastestInterval(1 * 1000);
        }
    }

    /**
     * Inits the google api client.
     */
    void initGoogleApiClient() {
        // The client is built once and reused, and this object registers itself for both kinds of
        // connection callback.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        // On a client that is not connected, connect is asynchronous and the settings check
        // happens in onConnected; when it is already connected, for example on a second init, the
        // check runs at once.
        if (!googleApiClient.isConnected()) googleApiClient.connect();
        else checkLocationSettings();
    }

    /**
     * Check location settings.
     */
    private void checkLocationSettings(){
        // Asks whether the current device settings satisfy locationRequest; the answer arrives
        // asynchronously in onResult.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(this);
    }

    //
    //Callbacks
    //
    @Override
    public void onConnected(Bundle bundle) {
        checkLocationSettings();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolvable failure can only be shown from an Activity, so other contexts report no
        // location; the activity gets request code 4007 back in onActivityResult. If sending the
        // intent fails, the error is only printed and the listener is not told.
        if(connectionResult.hasResolution()){
            try {
                if(context instanceof Activity) connectionResult.startResolutionForResult((Activity)context, 4007);
                else locationListener.onNoLocation();
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }else {
            // An unresolvable failure is logged with its error code and reported as no location.
            Log.i("Geolocation", "Location services connection failed with code " + connectionResult.getErrorCode());
            locationListener.onNoLocation();
        }
    }
    
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        Status status = locationSettingsResult.getStatus();
        locationSettingsResult.getLocationSettingsStates();
        // Each known status leads to one outcome: fetch the location, show a resolution, or report
        // no location; any other code gets no reply to the listener.
        switch(status.getStatusCode()){
            case LocationSettingsStatusCodes.SUCCESS:
                getLocation();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // The user can fix the settings, shown from an Activity with request code
                    // 4006; other contexts report no location, and an exception while starting it
                    // is ignored and reports nothing.
                    if(context instanceof Activity) status.startResolutionForResult((Activity)context, 4006);
                    else locationListener.onNoLocation();
                } catch(Exception e) { }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                locationListener.onNoLocation();
                break;
        }
    }

    /**
     * Gets the last location, or requests location updates when none is known.
     */
    public void getLocation() {
        try {
            // Either fine or coarse permission is enough; with neither, nothing is reported to the
            // listener.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                // A cached last fix is delivered at once; without one, updates are requested with
                // locationRequest and arrive through the listener until finish removes them.
                if (location == null) LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
                else locationListener.onLocationChanged(location);
            }
        } catch (Exception e) {
            // Any exception thrown by the location calls becomes a no-location report.
            locationListener.onNoLocation();
        }
    }
}
