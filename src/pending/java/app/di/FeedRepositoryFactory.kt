package app.di

import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.FeedItemRepositoryImpl
import repository.domain.FeedStoreSource
import repository.source.ChatRepositorySource

/**
 * Takes the same ChatRepositorySource binding as ChatRepositoryFactory and ChatStoreFactory. The
 * caller's parameters are ignored.
 */
internal object FeedRepositoryFactory : (Scope, ParametersHolder) -> FeedStoreSource {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeedStoreSource {
        return FeedItemRepositoryImpl(p1.get<ChatRepositorySource>(Reflection.getOrCreateKotlinClass(ChatRepositorySource::class.java), null, null))
    }
}
