package api2;

import Jn.f_2;
import Jn.i_2;
import Jn.p_2;
import Jn.t_2;
import Jn.u_2;

import Tl.N_2;

import Xl.d_2;

import fr.quanevia.models.PersistentUserResponse;

import java.util.Map;

/**
 * fetchPersistentUser is keyed by persistent_device_id. updateDevice sends its body map together
 * with an Amplitude-Device-Id value.
 */
public interface DeviceApi {

    @f_2("devices/persistent_user")
    Object fetchPersistentUser(@t_2("persistent_device_id") String persistentDeviceId, d_2<? super PersistentUserResponse> continuation);

    @p_2("me/device")
    Object updateDevice(@u_2 Map<String, String> body,
                        @i_2("Amplitude-Device-Id") String amplitudeDeviceId,
                        d_2<? super N_2> continuation);
}
