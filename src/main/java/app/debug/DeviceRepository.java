package app.debug;

import kotlin.coroutines.Continuation;

public interface DeviceRepository {

    /**
     * Both operations take a Continuation and return an untyped Object.
     */
    Object readString(String key, Continuation continuation);

    Object save(String value, Continuation continuation);
}
