/*
 * Throws away every value, so collecting only keeps the disconnect listener attached.
 */
package fr.quanevia.chat.data.service

import kotlinx.coroutines.flow.FlowCollector

internal object DisconnectFlowCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Do nothing
    }
}
