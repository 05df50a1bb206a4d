/*
 * Declares two Retrofit calls in suspend style, where the Continuation receives the result: a
 * lookup of a PersistentUserResponse by persistent device id, and a device update.
 */
package api2;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;


import kotlin.Unit;

import kotlin.coroutines.Continuation;

import fr.quanevia.models.PersistentUserResponse;

import java.util.Map;

public interface DeviceApi {

    @GET("devices/persistent_user")
    Object fetchPersistentUser(@Query("persistent_device_id") String persistentDeviceId, Continuation<? super PersistentUserResponse> continuation);

    @PUT("me/device")
    Object updateDevice(@QueryMap Map<String, String> body,
                        @Header("Amplitude-Device-Id") String amplitudeDeviceId,
                        Continuation<? super Unit> continuation);
}
