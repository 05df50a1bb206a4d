/*
 * Supplies FeedActions as an ItemReactionRepository that wraps a ChatApiClient and the
 * UserRepository, both looked up by type alone. The ChatApiClient is resolved first because Kotlin
 * evaluates arguments left to right.
 */
package app.di

import app.feed.api.FeedActions
import app.userdata.UserRepository
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import reactions.ItemReactionRepository
import reactions.api.ChatApiClient

internal object ChatServiceFactory : (Scope, ParametersHolder) -> FeedActions {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedActions {
        return ItemReactionRepository(scope.get<ChatApiClient>(Reflection.getOrCreateKotlinClass(ChatApiClient::class.java), null, null), scope.get<UserRepository>(Reflection.getOrCreateKotlinClass(UserRepository::class.java), null, null))
    }
}
