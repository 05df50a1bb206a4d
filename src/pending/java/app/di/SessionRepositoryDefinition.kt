/*
 * Provides the SessionRepository binding as a Koin definition. Invoke looks up the unqualified
 * SessionApi in the scope and wraps it in a new SessionRepositoryImpl.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import session.SessionRepository
import sessiondata.SessionApi
import sessiondata.SessionRepositoryImpl

/**
 * If no SessionApi binding exists, the scope lookup throws and no repository is returned.
 */
internal object SessionRepositoryDefinition :
    Lambda<SessionRepository>(2),
    (KoinScope, ParametersHolder) -> SessionRepository {
    /**
     * SessionRepositoryImpl depends only on SessionApi; parameters are ignored by this factory.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): SessionRepository =
        SessionRepositoryImpl(scope.get(SessionApi::class, null, null))
}
