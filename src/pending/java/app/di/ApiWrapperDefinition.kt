package app.di

import appcontext.AndroidContextHolder
import app.debug.RemoteConfigRepository
import fr.quanevia.common.data.repository.RemoteConfigRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import api2.RemoteConfigApi
import scope.KoinScope

/**
 * Supplies the RemoteConfigRepository that ConversationRepositoryDefinition looks up, built over
 * the unqualified RemoteConfigApi binding.
 */
private object ApiWrapperDefinition :
    Lambda<RemoteConfigRepository>(2),
    (KoinScope, ParametersHolder) -> RemoteConfigRepository {
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): RemoteConfigRepository =
        RemoteConfigRepositoryImpl(
            scope.get(RemoteConfigApi::class, null, null),
        )
}
