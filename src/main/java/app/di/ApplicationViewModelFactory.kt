/*
 * Builds an OvulationDateViewModel from the Application and UserSession that the Koin scope
 * resolves, passed positionally in that order.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import android.app.Application
import app.onboarding2.OvulationDateViewModel
import app.session.UserSession

internal object ApplicationViewModelFactory {
    fun create(scope: Scope, params: ParametersHolder) = OvulationDateViewModel(
        scope.get<Application>(),
        scope.get<UserSession>()
    )
}
