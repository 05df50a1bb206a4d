/*
 * Holds one FlowEmitter, created once at class load, that every caller of getInstance shares.
 */
package app.lazy;

import flow.FlowEmitter;
import flow.SharedFlowFactory;

public abstract class SharedHolder {

    private static final FlowEmitter instance = SharedFlowFactory.create(1, 0, null, 6, null);

    public static final FlowEmitter getInstance() {
        return instance;
    }
}
