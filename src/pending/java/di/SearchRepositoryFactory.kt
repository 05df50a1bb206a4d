/*
 * Creates a SearchRepository around the SearchService binding from the caller's scope.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.search.SearchRepository
import app.service.SearchService

/**
 * Factory que crea SearchRepository
 * Equivalente a org.koin.core.module.dsl.factoryOf(::SearchRepository)
 *
 * Dependencias:
 * - SearchService
 */
internal object SearchRepositoryFactory : (Scope, ParametersHolder) -> SearchRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchRepository {
        // A new repository is returned on each call, and the lookup throws if SearchService is not
        // registered.
        return SearchRepository(searchService = scope.get<SearchService>())
    }
}
