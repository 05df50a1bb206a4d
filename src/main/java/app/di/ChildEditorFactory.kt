/*
 * Builds a PaywallViewModel for Koin from the caller's PaywallParams, plus the paywall repository,
 * billing use case and user session resolved from the scope.
 */
package app.di

import paywall2.BillingClientUseCase
import paywall2.PaywallRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import paywall3.PaywallViewModel
import app.session.UserSession

/**
 * Koin definition that builds a [PaywallViewModel] from the scope and the passed
 * [PaywallViewModel.PaywallParams].
 */
internal object ChildEditorFactory : (Scope, ParametersHolder) -> PaywallViewModel {
    /**
     * PaywallParams is the first argument, so if it was not passed the build fails before any
     * scope lookup runs.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): PaywallViewModel =
        with(parametersOf) { PaywallViewModel(params.get<PaywallViewModel.PaywallParams>(), get<PaywallRepository>(null, null), get<BillingClientUseCase>(null, null), get<UserSession>(null, null)) }
}
