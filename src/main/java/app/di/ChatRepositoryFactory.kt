/*
 * Builds a DescriptionRepositoryImpl over the ChatRepositorySource found in the scope and returns
 * it as DescriptionRepository. Each call constructs a new instance; any reuse depends on how the
 * definition is registered.
 */
package app.di

import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.DescriptionRepositoryImpl
import domain.DescriptionRepository
import repository.source.ChatRepositorySource

internal object ChatRepositoryFactory : (Scope, ParametersHolder) -> DescriptionRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DescriptionRepository {
        return DescriptionRepositoryImpl(scope.get<ChatRepositorySource>(Reflection.getOrCreateKotlinClass(ChatRepositorySource::class.java), null, null))
    }
}
