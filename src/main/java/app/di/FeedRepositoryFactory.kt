/*
 * Supplies GetPostRepository as a FeedItemRepositoryImpl over the ChatRepositorySource resolved by
 * type. This is a different class from the app.eltatra FeedItemRepository that
 * CompositeServiceFactory builds.
 */
package app.di

import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.FeedItemRepositoryImpl
import post.repositories.GetPostRepository
import repository.source.ChatRepositorySource

internal object FeedRepositoryFactory : (Scope, ParametersHolder) -> GetPostRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPostRepository {
        return FeedItemRepositoryImpl(scope.get<ChatRepositorySource>(Reflection.getOrCreateKotlinClass(ChatRepositorySource::class.java), null, null))
    }
}
