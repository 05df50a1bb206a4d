package app.debug;

import kotlin.coroutines.Continuation;

public interface DeviceRepository {

    /**
     * Both operations take a Continuation and return an untyped Object: sending the device's
     * details for a country code, and fetching the persistent user of a device.
     */
    Object readPreference(String countryCode, Continuation continuation);

    Object writePreference(String countryCode, Continuation continuation);
}
