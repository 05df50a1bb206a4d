package app.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctFlow<T>(
    private val upstream: Flow<T>,
    val keySelector: (T) -> Any?,
    val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collection starts as a sentinel distinct from null, so its first value is always
        // emitted and a null key still compares normally.
        var lastValue: Any? = NULL_SENTINEL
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
