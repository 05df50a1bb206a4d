/*
 * Wraps a suspend lambda as a FlowCollector of Any whose emit passes each value to it; both
 * lifecycle collectors build one for each collect call.
 */
package app.extensions

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a suspend function to a FlowCollector
 */
class FlowCollectorAdapter(private val function: suspend (Any) -> Unit) : FlowCollector<Any>, FunctionAdapter {
    override suspend fun emit(value: Any) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equal to any adapter that wraps the same lambda.
        return (other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate())
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
