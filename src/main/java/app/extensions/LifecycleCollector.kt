/*
 * Collects a flow into a lambda only while the owner's lifecycle is at least the given state,
 * STARTED by default.
 */
package app.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Custom function to collect lambda within lifecycle flow
 */
suspend fun collectWithLifecycle(flow: Flow<Any>,
                                 lifecycleOwner: LifecycleOwner,
                                 state: Lifecycle.State = Lifecycle.State.STARTED,
                                 function: suspend (Any) -> Unit) {
    // Falling below the state cancels upstream collection, and reaching it again collects the flow
    // anew.
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, state).collect(FlowCollectorAdapter(function))
}
