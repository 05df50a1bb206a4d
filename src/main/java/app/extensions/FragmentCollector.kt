/*
 * Collects a flow into a lambda only while the fragment's view lifecycle is at least the given
 * state, STARTED by default.
 */
package app.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Custom function to collect lambda within fragment view lifecycle flow
 */
suspend fun collectWithFragment(flow: Flow<Any>,
                                 fragment: Fragment,
                                 state: Lifecycle.State = Lifecycle.State.STARTED,
                                 function: suspend (Any) -> Unit) {
    // viewLifecycleOwner throws when the fragment has no view yet.
    flow.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, state).collect(FlowCollectorAdapter(function))
}
