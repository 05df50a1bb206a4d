/*
 * Builds a RootNavigationProvider for Koin from three collaborators resolved by class from the
 * scope: remote configuration, the country code source, and the user session.
 */
package app.di

import app.debug.CountryCodeRepository
import app.debug.RemoteConfigRepository
import app.notification.badge2.RootNavigationProvider
import app.session.UserSession
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless definition of shape (Scope, ParametersHolder) -> RootNavigationProvider. Lookups run
 * in argument order, RemoteConfigRepository first and UserSession last. If one throws, the later
 * ones are skipped, and the ParametersHolder is never consulted.
 */
internal object RootNavigationProviderFactory : Lambda<RootNavigationProvider>(2), Function2<Scope, ParametersHolder, RootNavigationProvider> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RootNavigationProvider =
        RootNavigationProvider(
            remoteConfigRepository = scope.get(
                RemoteConfigRepository::class, null, null
            ),
            countryCodeRepository = scope.get(
                CountryCodeRepository::class, null, null
            ),
            userSession = scope.get(
                UserSession::class, null, null
            )
        )
}
