package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.SearchClubsViewModel

object SearchClubsViewModelFactory : (Scope, ParametersHolder) -> SearchClubsViewModel {
    /**
     * Three peers resolve by type, and androidApplication() needs an Android context registered
     * when Koin started.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): SearchClubsViewModel = SearchClubsViewModel(
        searchUseCase = p1.get(),
        clubUseCase = p1.get(),
        userLocaleInfo = p1.get(),
        application = p1.androidApplication(),
    )
}
