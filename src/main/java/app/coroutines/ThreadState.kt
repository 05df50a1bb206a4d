/*
 * Holds thread context elements together with the state each returned when it was updated, so that
 * they can later be restored on the thread in last-to-first order.
 */
package app.coroutines

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal class ThreadState(
    @JvmField val context: CoroutineContext,
    size: Int
) {
    private var index = 0

    private val values = arrayOfNulls<Any>(size)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)

    fun push(element: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        @Suppress("UNCHECKED_CAST")
        elements[index++] = element as ThreadContextElement<Any?>
    }

    fun restore(context: CoroutineContext) {
        // Loop through all elements in reverse order and restore them on the thread
        for (i in elements.size - 1 downTo 0) {
            // Every slot up to size must have been pushed, or the !! throws; going in reverse
            // undoes the most recent update first.
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
