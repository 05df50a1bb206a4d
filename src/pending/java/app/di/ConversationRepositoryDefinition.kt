/*
 * Builds the ConversationRepositoryContract as a ConversationRepository. It combines the user
 * repository, a conversation cache, remote configuration, the conversation API and a mapper, all
 * resolved from the Koin scope.
 */
package app.di

import conversation.ConversationRepositoryContract
import conversationdata.ConversationRepository
import conversationsource.ConversationApi
import conversationsource.ConversationCache
import conversationsource.ConversationMapper
import app.debug.RemoteConfigRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import user.UserRepository2

internal object ConversationRepositoryDefinition :
    Lambda<ConversationRepositoryContract>(2),
    (KoinScope, ParametersHolder) -> ConversationRepositoryContract {
    /**
     * The five dependencies are resolved in argument order, so the first missing definition stops
     * construction with a Koin error. None of them receives the caller's parameters.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): ConversationRepositoryContract =
        ConversationRepository(
            scope.get(UserRepository2::class, null, null),
            scope.get(ConversationCache::class, null, null),
            scope.get(RemoteConfigRepository::class, null, null),
            scope.get(ConversationApi::class, null, null),
            scope.get(ConversationMapper::class, null, null),
        )
}
