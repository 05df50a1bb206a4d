/*
 * Builds a SessionService for Koin, passing the scope's default SessionRepository as its
 * trackingStore argument.
 */
package app.di

import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import session.SessionRepository
import session.SessionService

/**
 * Stateless definition object. The ParametersHolder is unused, and a missing SessionRepository
 * definition makes invoke throw.
 */
internal object ProfileUseCaseFactory : Lambda<SessionService>(2), Function2<Scope, ParametersHolder, SessionService> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SessionService =
        SessionService(
            trackingStore = scope.get(
                SessionRepository::class, null, null
            )
        )
}
