/*
 * Declares the Retrofit endpoints for device records: a reactive lookup of the persistent user
 * tied to a device id, and a PUT that sends device details as query parameters.
 */
package fr.quanevia.ws.backend.services.device;

import fr.quanevia.models.PersistentUserResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

interface WSDeviceService {
    @GET("devices/persistent_user")
    Observable<PersistentUserResponse> getPersistentUserRx(@Query("persistent_device_id") String persistentDeviceId);

    @PUT("me/device")
    Call<Void> updateDeviceInfo(@QueryMap Map<String, String> parameters);
}
