/*
 * Declares one suspending GET of the features endpoint that sends an Amplitude-Device-Id header
 * and yields a RemoteConfigResponse.
 */
package api2;

import retrofit2.http.GET;
import retrofit2.http.Header;


import kotlin.coroutines.Continuation;

import fr.quanevia.common.data.model.response.RemoteConfigResponse;

public interface RemoteConfigApi {

    @GET("features")
    Object fetchFeatures(@Header("Amplitude-Device-Id") String amplitudeDeviceId,
                         Continuation<? super RemoteConfigResponse> continuation);
}
