package app.extensions

import app.userdata.UserUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Drops consecutive events that carry the same id.
 */
fun Flow<FlowEvent>.distinctUntilChanged(): Flow<FlowEvent> {
    // The whole event is the key, but equivalence compares ids only, so events with equal ids
    // collapse even if other fields differ.
    return distinctUntilChangedBy(this, IDENTITY_KEY_SELECTOR, { a, b ->
        (a as FlowEvent).id == (b as FlowEvent).id
    })
}

// Marks that no key has been collected yet
internal val NULL_SENTINEL = BracketedSymbol("NULL")

private fun distinctUntilChangedBy(
    flow: Flow<FlowEvent>,
    keySelector: (FlowEvent) -> Any?,
    areEquivalent: (Any?, Any?) -> Boolean
): Flow<FlowEvent> {
    // Selector and comparator are matched by reference, so an identical DistinctFlow is returned
    // as is instead of being wrapped twice.
    return (if (flow is DistinctFlow<*> &&
        flow.keySelector === keySelector && flow.areEquivalent === areEquivalent
    ) {
        flow
    } else {
        DistinctFlow(flow, keySelector, areEquivalent)
    })
}

private val IDENTITY_KEY_SELECTOR: (Any?) -> Any? = { it }

/**
 * The member's updates as the topic screens read them from one of UserSession's streams (user,
 * relatives, topics...), which carry them untyped. The streams replay their latest update, so a
 * screen that starts collecting late still renders the current state.
 */
object UserFlowProvider {
    /** The member updates of [stream], each with the member as it is after the change. */
    fun observe(stream: Flow<Any>): Flow<UserUpdate> = stream.filterIsInstance()

    /** The updates of [stream], for a screen that refreshes what it shows on each. */
    fun <T> create(stream: Flow<T>): Flow<T> = stream
}
