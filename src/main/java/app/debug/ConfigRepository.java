/*
 * Declares load, refresh and clear profile operations, each taking a Continuation and returning
 * Object.
 */
package app.debug;

import kotlin.coroutines.Continuation;

public interface ConfigRepository {
    Object loadProfile(Continuation continuation);
    Object refreshProfile(Continuation continuation);
    Object clearProfile(Continuation continuation);
}
