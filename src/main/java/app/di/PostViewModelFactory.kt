package app.di

import android.app.Application
import bridatra.BridaTraViewModel
import app.maternity2.MaternityStageResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.UserSession

/**
 * Koin definition that builds a [BridaTraViewModel] from the scope and the passed
 * [BridaTraViewModel.Params].
 */
internal object PostViewModelFactory : (Scope, ParametersHolder) -> BridaTraViewModel {
    /**
     * The caller must pass BridaTraViewModel.Params. The other three arguments come from the
     * scope.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): BridaTraViewModel =
        with(parametersOf) {
            // The passed params are read before any scope lookup happens.
            val feedParams = params.get<BridaTraViewModel.BridaTraParams>()
            val stageResolver = get<MaternityStageResolver>(null, null)
            // The Application is a scope definition here, not androidApplication().
            BridaTraViewModel(feedParams, get<Application>(null, null), stageResolver, get<UserSession>(null, null))
        }
}
