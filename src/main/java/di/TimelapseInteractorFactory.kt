package di

import timelapsedata.TimelapseRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timelapse2.TimelapseInteractor

/**
 * Factory que crea TimelapseInteractor
 * Equivalente a org.koin.core.module.dsl.factoryOf(::TimelapseInteractor)
 *
 * Dependencias:
 * - TimelapseRepository
 */
internal object TimelapseInteractorFactory : (Scope, ParametersHolder) -> TimelapseInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TimelapseInteractor {
        // TimelapseRepository is the only dependency. Each call returns a new TimelapseInteractor, bound by
        // parameter name.
        return TimelapseInteractor(
            repository = scope.get<TimelapseRepository>()
        )
    }
}
