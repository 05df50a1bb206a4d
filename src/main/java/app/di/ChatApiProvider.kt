package app.di

import app.chat.ChatApi
import chat.data.repository.ChatRepositoryImpl
import org.koin.core.scope.Scope

/**
 * Provides the [ChatApi] backed by the chat service, the chat socket, the user repository and the config repository.
 */
object ChatApiProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ChatApi {
    /**
     * ChatRepositoryImpl is returned as ChatApi, and its four dependencies are resolved by type in
     * argument order.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ChatApi {
        return ChatRepositoryImpl(
            chatService = scope.get(),
            chatSocketService = scope.get(),
            userRepository = scope.get(),
            configRepository = scope.get()
        )
    }
}
