/*
 * Builds a RewardedDescriptionViewModel for Koin from the caller's Params, the Android
 * application, and the paywall, rewarded and remote config dependencies in the scope.
 */
package app.di

import paywall2.PaywallRepository
import fr.quanevia.ads.presentation.rewarded.RewardedDescriptionViewModel
import fr.quanevia.ads.presentation.rewarded.RewardedManager
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a [RewardedDescriptionViewModel] from the scope and the passed
 * [RewardedDescriptionViewModel.Params].
 */
internal object RewardedDescriptionViewModelFactory : (Scope, ParametersHolder) -> RewardedDescriptionViewModel {
    override fun invoke(parametersOf: Scope, params: ParametersHolder): RewardedDescriptionViewModel =
        with(parametersOf) {
            // Params is read first, then the application, then the three scope definitions from
            // left to right. The first one that is missing stops the build.
            RewardedDescriptionViewModel(params.get<RewardedDescriptionViewModel.Params>(), androidApplication(), get<PaywallRepository>(null, null), get<RewardedManager>(null, null), get<RemoteConfigUseCase>(null, null))
        }
}
