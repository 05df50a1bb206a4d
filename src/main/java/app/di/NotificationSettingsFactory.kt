package app.di

import bridatra.BridaTraStagesViewModel
import app.maternity2.MaternityStageResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a [BridaTraStagesViewModel] from the scope and the passed
 * [BridaTraStagesViewModel.BridaTraParams].
 */
internal object NotificationSettingsFactory : (Scope, ParametersHolder) -> BridaTraStagesViewModel {
    /**
     * The caller must pass BridaTraParams. MaternityStageResolver is the only dependency taken
     * from the scope.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): BridaTraStagesViewModel {
        return BridaTraStagesViewModel(params.get<BridaTraStagesViewModel.BridaTraParams>(), parametersOf.get<MaternityStageResolver>(null, null))
    }
}
