package app.di

import org.koin.core.scope.Scope
import tracking.ImpressionTracker2

/**
 * Provides the [ImpressionTracker2] built from the validation impression uploader and the remote config use case.
 */
object UseCaseProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ImpressionTracker2 {
    /**
     * Both dependencies are resolved by their constructor parameter types, so each must be
     * registered or resolution fails.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ImpressionTracker2 {
        return ImpressionTracker2(
            impressionUseCase = scope.get(),
            remoteConfigUseCase = scope.get()
        )
    }
}
