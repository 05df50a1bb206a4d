/*
 * Constructs ImpressionHistoryRepositoryImpl from one scope-resolved dependency and exposes it as
 * an ImpressionHistoryRepository.
 */
package app.di

import data.ImpressionHistoryRepositoryImpl
import org.koin.core.scope.Scope
import repository.ImpressionHistoryRepository

/**
 * Provides the [ImpressionHistoryRepository] backed by its dao.
 */
object ImpressionHistoryRepositoryProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ImpressionHistoryRepository {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ImpressionHistoryRepository {
        // Koin infers that dependency's type from the constructor and throws if none is defined.
        return ImpressionHistoryRepositoryImpl(scope.get())
    }
}
