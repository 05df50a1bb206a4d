/*
 * Creates a MomSearchViewModel for Koin from a scope-resolved searchUseCase and the Application
 * held by Koin's Android context.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.MomSearchViewModel

object NotificationViewModelFactory : (Scope, ParametersHolder) -> MomSearchViewModel {
    /**
     * androidApplication() throws unless Koin started with an Android context; parameters is
     * ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): MomSearchViewModel = MomSearchViewModel(
        searchUseCase = scope.get(),
        application = scope.androidApplication(),
    )
}
