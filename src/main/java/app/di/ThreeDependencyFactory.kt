/*
 * Koin definition for app.topics.RecommendedTopicsViewModel, written with its full package path.
 * It ignores the passed parameters and resolves the recommended-topics use case, the user-topics
 * use case and UserSession by type, in constructor order.
 */
package app.di

import org.koin.core.scope.Scope as KoinScope
import app.session.UserSession
import app.topics.RecommendedTopicsViewModel
import app.topics2.RecommendedTopicsUseCase
import app.topics2.UserTopicsUseCase
import org.koin.core.parameter.ParametersHolder

@Suppress("UNCHECKED_CAST")
object ThreeDependencyFactory : Function2<KoinScope, ParametersHolder, app.topics.RecommendedTopicsViewModel> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): app.topics.RecommendedTopicsViewModel = app.topics.RecommendedTopicsViewModel(
        scope.get(RecommendedTopicsUseCase::class, null, null),
        scope.get(UserTopicsUseCase::class, null, null),
        scope.get(UserSession::class, null, null),
    )
}
