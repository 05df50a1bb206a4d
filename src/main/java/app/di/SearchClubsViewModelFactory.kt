/*
 * Creates a SearchClubsViewModel for Koin: three dependencies resolve from the scope by
 * constructor type, and Application comes from Koin's Android context.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.SearchClubsViewModel

object SearchClubsViewModelFactory : (Scope, ParametersHolder) -> SearchClubsViewModel {
    /**
     * Any missing definition throws and fails the whole construction; parameters is unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SearchClubsViewModel = SearchClubsViewModel(
        searchUseCase = scope.get(),
        clubUseCase = scope.get(),
        userSession = scope.get(),
        application = scope.androidApplication(),
    )
}
