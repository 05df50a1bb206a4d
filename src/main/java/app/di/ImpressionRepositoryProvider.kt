/*
 * Wraps a single scope-resolved dependency in ImpressionRepositoryImpl and returns it as an
 * ImpressionRepository.
 */
package app.di

import app.content.repository.ImpressionRepositoryImpl
import org.koin.core.scope.Scope
import app.content.domain.ImpressionRepository

/**
 * Provides the [ImpressionRepository] backed by its dao.
 */
object ImpressionRepositoryProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ImpressionRepository {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ImpressionRepository {
        // The dependency's type comes from the constructor's parameter type.
        return ImpressionRepositoryImpl(scope.get())
    }
}
