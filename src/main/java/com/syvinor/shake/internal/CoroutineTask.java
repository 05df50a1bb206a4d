package com.syvinor.shake.internal;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class CoroutineTask {

    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    protected final CoroutineScope getScope() {
        return this.scope;
    }

    public abstract Object execute(Object params, Continuation continuation);

    // Calls execute, passing null for params when bit 0 of mask is set
    public static Object executeDefault(CoroutineTask task, Object param, Continuation continuation, int mask, Object object) {
        if (object != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
        }
        // Bit 0 set means the caller omitted params, so the default value null is used.
        if ((mask & 1) != 0) {
            param = (Object) null;
        }

        return task.execute(param, continuation);
    }
}
