package app.coroutines

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal val threadContextEmpty = Symbol("NO_THREAD_ELEMENTS")

// Counts the thread context elements, or yields the single element
private val updateStateFn: (Any?, CoroutineContext.Element) -> Any? = { acc, element ->
    if (element is ThreadContextElement<*>) {
        // A non-Int accumulator means one element was already seen, so it counts as 1.
        val count = acc as? Int ?: 1
        // The first element is kept as itself. Once a second appears the result becomes a count:
        // 0, then that element, then 2, 3 and so on.
        if (count != 0) count + 1 else element
    } else acc
}

// Finds the first thread context element
private val countFn: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = { prev, element ->
    prev ?: element as? ThreadContextElement<*>
}

// Updates each thread context element and records its previous state
private val combineFn: (ThreadState, CoroutineContext.Element) -> ThreadState = { acc, element ->
    if (element is ThreadContextElement<*>) acc.push(element, element.updateThreadContext(acc.context))
    acc
}

/**
 * The result is 0, a single element, or an Int count of at least 2. It is never null.
 */
internal fun threadContextElements(context: CoroutineContext): Any = context.fold(0, updateStateFn)!!

/**
 * Updates the thread context elements of [context] on the current thread.
 * The returned state is then passed to [restoreThreadContext].
 */
internal fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var state = oldState
    // A precomputed state from an earlier call skips a second fold over the context.
    if (oldState == null) state = threadContextElements(context) // precompute count
    // The return shape tells restoreThreadContext which path to take: the empty marker, a
    // ThreadState, or the single element's saved value.
    return when {
        state === 0 -> threadContextEmpty
        state is Int -> context.fold(ThreadState(context, state), combineFn)
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === threadContextEmpty -> {}
        // Several elements are restored in reverse order by ThreadState.
        oldState is ThreadState -> oldState.restore(context)
        else -> {
            // Only one element exists on this path, so the first one found is the element that
            // produced oldState.
            val element = context.fold(null, countFn) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }
}
