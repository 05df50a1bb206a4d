/*
 * Creates a ChatFlowProvider from the ChatApi binding. invoke keeps no instance of its own and
 * returns a new one on every call.
 */
package di

import chat.ChatFlowProvider
import app.chat.ChatApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea ChatFlowProvider
 * Equivalente a org.koin.core.module.dsl.singleOf(::ChatFlowProvider)
 *
 * Dependencias:
 * - ChatApi
 */
internal object ChatFlowProviderSingleton : (Scope, ParametersHolder) -> ChatFlowProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatFlowProvider {
        // The ChatApi binding is what fills the chatRepository parameter.
        return ChatFlowProvider(
            chatRepository = scope.get<ChatApi>()
        )
    }
}
