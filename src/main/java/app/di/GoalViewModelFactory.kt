/*
 * Builds an AuthenticationViewModel around the AuthFlow that the Koin scope resolves, which is its
 * only constructor argument.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.auth2.AuthFlow
import app.onboarding2.AuthenticationViewModel

internal object GoalViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = AuthenticationViewModel(scope.get<AuthFlow>())
}
