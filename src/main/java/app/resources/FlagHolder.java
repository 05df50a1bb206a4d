/*
 * Exposes one process-wide MutableStateFlow, built once at class load, through a static getter so
 * every caller shares it.
 */
package app.resources;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Shared boolean state, starting out false.
public abstract class FlagHolder {
    private static final MutableStateFlow flag = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public static final MutableStateFlow getFlag() {
        return flag;
    }
}
