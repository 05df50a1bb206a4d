/*
 * Builds a CreateAccountViewModel from one dependency resolved from the scope, and ignores caller
 * parameters.
 */
package app.di

import app.onboarding2.CreateAccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AnalyticsViewModelFactory = { scope: Scope,
                                  _: ParametersHolder ->
    CreateAccountViewModel(scope.get())
}
