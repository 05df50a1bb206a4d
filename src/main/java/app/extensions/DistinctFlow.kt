package app.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctFlow<T>(
    private val upstream: Flow<T>,
    val keySelector: (T) -> Any?,
    val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {

    /**
     * Starts as a sentinel distinct from null, so the first value is always emitted and a null key
     * still compares normally.
     */
    private var lastValue: Any? = NULL_SENTINEL
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { value ->
            val key = keySelector(value)
            val isEquivalentToLast = if (lastValue === NULL_SENTINEL) false else areEquivalent(lastValue, key)

            if (isEquivalentToLast) {
                return@collect
            } else {
                lastValue = key
            }
            collector.emit(value)
        }
    }
}
