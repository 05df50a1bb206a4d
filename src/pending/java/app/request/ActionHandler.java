package app.request;

import coroutines.Continuation;

public interface ActionHandler {
    /**
     * Suspending call; the result is returned through the continuation.
     */
    Object handle(String str, String str2, Continuation continuation);
}
