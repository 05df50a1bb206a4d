/*
 * Builds a DeletePostUseCase for Koin from the scope's default ChatApi, resolved without qualifier
 * or parameters.
 */
package app.di

import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import post.usecases.DeletePostUseCase
import postdata.ChatApi

/**
 * Stateless definition object. The invoke parameters are unused, and a missing ChatApi definition
 * makes invoke throw.
 */
internal object ChatModelFactory : Lambda<DeletePostUseCase>(2), Function2<Scope, ParametersHolder, DeletePostUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DeletePostUseCase =
        DeletePostUseCase(chatApi = scope.get(
            ChatApi::class, null, null
        ))
}
