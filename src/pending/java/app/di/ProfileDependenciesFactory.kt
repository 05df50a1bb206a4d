/*
 * Builds a MaternityStageViewModel for Koin from the feed use case and user session in the scope,
 * and ignores any passed params.
 */
package app.di

import account.FeedUseCase
import createpost.topicsearch.MaternityStageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.UserSession

/**
 * Koin definition that builds a [MaternityStageViewModel] from the scope.
 */
internal object ProfileDependenciesFactory : (Scope, ParametersHolder) -> MaternityStageViewModel {
    override fun invoke(parametersOf: Scope, params: ParametersHolder): MaternityStageViewModel =
        with(parametersOf) {
            // Arguments are evaluated left to right, so FeedUseCase is resolved before UserSession
            // and a missing FeedUseCase is reported first.
            MaternityStageViewModel(
                get<FeedUseCase>( null, null),
                get<UserSession>( null, null),
            )
        }
}
