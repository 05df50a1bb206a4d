package di

import app.media.MediaApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timelapse2.TimelapseInteractor

/**
 * Factory que crea TimelapseInteractor
 * Equivalente a org.koin.core.module.dsl.factoryOf(::TimelapseInteractor)
 *
 * Dependencias:
 * - MediaApi
 */
internal object TimelapseInteractorFactory : (Scope, ParametersHolder) -> TimelapseInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TimelapseInteractor {
        // MediaApi is the only dependency. Each call returns a new TimelapseInteractor, bound by
        // parameter name.
        return TimelapseInteractor(
            mediaApi = scope.get<MediaApi>()
        )
    }
}
