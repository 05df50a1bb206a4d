/*
 * Builds a MenstruationCycleUseCase for Koin from two scope-resolved collaborators: the current
 * UserSession, and a CycleUpdater passed as its menstruationCycleRepository.
 */
package app.di

import app.cycle.CycleUpdater
import app.menstruation.MenstruationCycleUseCase
import app.session.UserSession
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless definition object. UserSession is resolved before CycleUpdater because arguments are
 * evaluated in order, and the ParametersHolder is never read.
 */
internal object MenstruationCycleUseCaseFactory : Lambda<MenstruationCycleUseCase>(2), Function2<Scope, ParametersHolder, MenstruationCycleUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MenstruationCycleUseCase =
        MenstruationCycleUseCase(
            userSession = scope.get(
                UserSession::class, null, null
            ),
            menstruationCycleRepository = scope.get(
                CycleUpdater::class, null, null
            )
        )
}
