/*
 * Binds DeclarationProvider to OnboardingDeclarationSubmitter, which receives the
 * DeclarationsApiService resolved from the Koin scope.
 */
package app.di

import declarations.DeclarationProvider
import app.auth.OnboardingDeclarationSubmitter
import declarations.api.DeclarationsApiService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

internal object DeclarationProviderDefinition :
    Lambda<DeclarationProvider>(2),
    (KoinScope, ParametersHolder) -> DeclarationProvider {
    /**
     * Ignores the resolution-time parameters and looks up the API service by type alone, with no
     * qualifier.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): DeclarationProvider =
        OnboardingDeclarationSubmitter(
            scope.get(DeclarationsApiService::class, null, null),
        )
}
