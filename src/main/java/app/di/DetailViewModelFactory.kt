/*
 * Lets Koin build a SearchFeedViewModel; its single dependency, searchUseCase, is looked up in the
 * scope by its constructor type.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.SearchFeedViewModel

/**
 * Stateless object, so one instance serves every creation.
 */
object DetailViewModelFactory : (Scope, ParametersHolder) -> SearchFeedViewModel {
    /**
     * Builds search.SearchFeedViewModel from one scoped dataSource; parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SearchFeedViewModel = SearchFeedViewModel(
        searchUseCase = scope.get(),
    )
}
