package app.di

import org.koin.core.scope.Scope
import tracking.ValidatingImpressionTracker

/**
 * Provides the [ValidatingImpressionTracker] built from the impression repository and the remote config use case.
 */
object UseCaseProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ValidatingImpressionTracker {
    /**
     * Both dependencies are resolved by their constructor parameter types, so each must be
     * registered or resolution fails.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ValidatingImpressionTracker {
        return ValidatingImpressionTracker(
            impressionRepository = scope.get(),
            remoteConfigUseCase = scope.get()
        )
    }
}
