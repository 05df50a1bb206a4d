package app.di

import app.feed.api.FeedActions
import app.userdata.UserRepository
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reactions.ItemReactionRepository
import reactions.api.ChatApiClient

/**
 * Builds ItemReactionRepository from ChatApiClient and the shared UserRepository, exposed through
 * FeedActions.
 */
internal object ChatServiceFactory : (Scope, ParametersHolder) -> FeedActions {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeedActions {
        return ItemReactionRepository(p1.get<ChatApiClient>(Reflection.getOrCreateKotlinClass(ChatApiClient::class.java), null, null), p1.get<UserRepository>(Reflection.getOrCreateKotlinClass(UserRepository::class.java), null, null))
    }
}
