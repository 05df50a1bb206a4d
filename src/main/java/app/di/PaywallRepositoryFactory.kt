package app.di

import app.debug.RemoteConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import paywall2.BillingClientUseCase
import paywall2.PaywallRepository

/**
 * Provides the [PaywallRepository] that PaywallViewModel's factory (ChildEditorFactory) resolves
 * (written: the first commit declares no factory for it).
 */
object PaywallRepositoryFactory : (Scope, ParametersHolder) -> PaywallRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaywallRepository =
        PaywallRepository(scope.get<BillingClientUseCase>(), scope.get<RemoteConfigRepository>())
}
