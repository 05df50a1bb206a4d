/*
 * Builds a MainViewModel2 from five dependencies that the Koin scope resolves and one value taken
 * from the caller's parameters.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import post.usecases.CreatePostUseCase
import app.topics2.RecommendedTopicsUseCase
import account.AccountManager
import app.main.MainViewModel2
import app.notification.badge2.RootNavigationProvider
import app.session.UserSession

internal object TaskViewModelFactory {
    /**
     * Callers must pass a MainViewModel2.HomeViewModelParams. Because the arguments are named,
     * these lines may follow any order.
     */
    fun create(scope: Scope, params: ParametersHolder) = MainViewModel2(
        createPostUseCase = scope.get<CreatePostUseCase>(),
        recommendedTopicsUseCase = scope.get(RecommendedTopicsUseCase::class),
        accountManager = scope.get(AccountManager::class),
        params = params.get<MainViewModel2.HomeViewModelParams>(),
        userSession = scope.get(UserSession::class),
        rootNavigationProvider = scope.get(RootNavigationProvider::class)
    )
}
