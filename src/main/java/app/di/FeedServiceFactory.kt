/*
 * Supplies CommentSortOrder as a CommentRepositoryImpl built from a FeedRepositorySource and the
 * UserRepository. Unlike the chat-based repositories in this package, it takes
 * FeedRepositorySource, so that type needs its own definition.
 */
package app.di

import app.userdata.UserRepository
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.CommentRepositoryImpl
import post.repository.CommentSortOrder
import repository.source.FeedRepositorySource

internal object FeedServiceFactory : (Scope, ParametersHolder) -> CommentSortOrder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommentSortOrder {
        return CommentRepositoryImpl(scope.get<FeedRepositorySource>(Reflection.getOrCreateKotlinClass(FeedRepositorySource::class.java), null, null), scope.get<UserRepository>(Reflection.getOrCreateKotlinClass(UserRepository::class.java), null, null))
    }
}
