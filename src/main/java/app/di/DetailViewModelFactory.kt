package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.SearchFeedViewModel

object DetailViewModelFactory : (Scope, ParametersHolder) -> SearchFeedViewModel {
    /**
     * Builds search.SearchFeedViewModel from one scoped dataSource; p2 is unused.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): SearchFeedViewModel = SearchFeedViewModel(
        searchUseCase = p1.get(),
    )
}
