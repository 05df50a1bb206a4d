package app.di

import app.notification.badge2.RootNavigationProvider
import navigation.MainNavigationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds the [MainNavigationUseCase] (the main screen's tabs) over the [RootNavigationProvider]. */
internal object MainNavigationUseCaseFactory : (Scope, ParametersHolder) -> MainNavigationUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): MainNavigationUseCase =
        MainNavigationUseCase(scope.get<RootNavigationProvider>())
}
