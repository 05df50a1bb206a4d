package app.di

import org.koin.core.scope.Scope
import tracking.ImpressionTracker

/**
 * Provides the [ImpressionTracker] built from the impression repository of the scope.
 */
object LocalDataSourceProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ImpressionTracker {
    
    /**
     * The repository is taken from the scope by its constructor parameter type, and parameters is
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ImpressionTracker {
        return ImpressionTracker(
            impressionUseCase = scope.get()
        )
    }
}
