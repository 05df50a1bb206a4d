/*
 * Gives Koin a definition that builds a RemoteConfigRepository by wrapping the RemoteConfigApi
 * resolved from the same scope.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import app.debug.RemoteConfigRepository
import fr.quanevia.common.data.repository.RemoteConfigRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import api2.RemoteConfigApi
import org.koin.core.scope.Scope as KoinScope

internal object ApiWrapperDefinition :
    Lambda<RemoteConfigRepository>(2),
    (KoinScope, ParametersHolder) -> RemoteConfigRepository {
    /**
     * Resolves the unqualified RemoteConfigApi with no parameters. Koin throws if no such
     * definition is declared.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): RemoteConfigRepository =
        RemoteConfigRepositoryImpl(
            scope.get(RemoteConfigApi::class, null, null),
        )
}
