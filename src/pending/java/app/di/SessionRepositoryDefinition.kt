package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import scope.KoinScope
import session.SessionRepository
import sessiondata.SessionApi
import sessiondata.SessionRepositoryImpl

private object SessionRepositoryDefinition :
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
