package app.di

import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.DescriptionRepositoryImpl
import domain.DescriptionRepository
import repository.source.ChatRepositorySource

/**
 * Shares the ChatRepositorySource binding with two sibling factories, yet each invoke creates a
 * new DescriptionRepositoryImpl.
 */
internal object ChatRepositoryFactory : (Scope, ParametersHolder) -> DescriptionRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): DescriptionRepository {
        return DescriptionRepositoryImpl(p1.get<ChatRepositorySource>(Reflection.getOrCreateKotlinClass(ChatRepositorySource::class.java), null, null))
    }
}
