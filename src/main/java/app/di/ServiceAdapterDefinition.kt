/*
 * Provides ConfigRepository as a DebugFlagsImpl backed by the RepositoryInterface from the Koin
 * scope.
 */
package app.di

import app.debug.ConfigRepository
import app.debug.DebugFlagsImpl
import app.debug.RepositoryInterface
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

internal object ServiceAdapterDefinition :
    Lambda<ConfigRepository>(2),
    (KoinScope, ParametersHolder) -> ConfigRepository {
    /**
     * The RepositoryInterface is resolved unqualified and without parameters on every call.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): ConfigRepository =
        DebugFlagsImpl(
            scope.get(RepositoryInterface::class, null, null),
        )
}
