/*
 * Builds a TrueUserTrackingUseCase for Koin by resolving the current UserSession from the scope
 * and passing it as the use case's only dependency.
 */
package app.di

import app.session.UserSession
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless definition object. The ParametersHolder is unused, so the use case is shaped only by
 * the UserSession definition in scope.
 */
internal object SessionUseCaseFactory : Lambda<TrueUserTrackingUseCase>(2), Function2<Scope, ParametersHolder, TrueUserTrackingUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TrueUserTrackingUseCase =
        TrueUserTrackingUseCase(
            userSession = scope.get(
                UserSession::class, null, null
            )
        )
}
