package app.di

import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.DescriptionRepositoryImpl
import repository.domain.ChatStoreSource
import repository.source.ChatRepositorySource

/**
 * Shares the ChatRepositorySource binding with two sibling factories, yet each invoke creates a
 * new DescriptionRepositoryImpl.
 */
internal object ChatRepositoryFactory : (Scope, ParametersHolder) -> ChatStoreSource {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChatStoreSource {
        return DescriptionRepositoryImpl(p1.get<ChatRepositorySource>(Reflection.getOrCreateKotlinClass(ChatRepositorySource::class.java), null, null))
    }
}
