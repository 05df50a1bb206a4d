/*
 * Provides EditoLinkProvider as an ApiEditoLinkProvider that reads from the ConfigRepository held
 * in the Koin graph.
 */
package app.di

import app.debug.ConfigRepository
import app.edito.domain.EditoLinkProvider
import app.edito.ApiEditoLinkProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

internal object EditoLinkProviderDefinition :
    Lambda<EditoLinkProvider>(2),
    (KoinScope, ParametersHolder) -> EditoLinkProvider {
    /**
     * ConfigRepository must itself be resolvable. ServiceAdapterDefinition is one definition that
     * builds it as a DebugFlagsImpl.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): EditoLinkProvider =
        ApiEditoLinkProvider(
            scope.get(ConfigRepository::class, null, null),
        )
}
