package api2;

import Jn.f_2;
import Jn.i_2;

import Xl.d_2;

import fr.quanevia.common.data.model.response.RemoteConfigResponse;

/**
 * The feature fetch carries the same Amplitude-Device-Id value as device updates.
 */
public interface RemoteConfigApi {

    @f_2("features")
    Object fetchFeatures(@i_2("Amplitude-Device-Id") String amplitudeDeviceId,
                         d_2<? super RemoteConfigResponse> continuation);
}
