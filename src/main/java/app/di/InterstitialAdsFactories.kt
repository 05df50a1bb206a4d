package app.di

import ads.InterstitialAdLoader
import ads.NativeAdLoader
import ads.usecase.FetchInterstitialAdsUseCase
import app.debug.ConfigRepository
import app.debug.RemoteConfigRepository
import app.eltatra.domain.InterstitialAdsRepository
import app.session.UserSession
import fr.quanevia.ads.presentation.interstitial.InterstitialAdManager
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import paywall2.BillingClientUseCase

// The interstitial chain's definitions (AdsSingletonFactory and AdsCoordinatorFactory look
// InterstitialAdManager up): each builds its class from the scope.

/** One manager for the process: it holds the cached ad and the showing state. */
object InterstitialAdManagerFactory : (Scope, ParametersHolder) -> InterstitialAdManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InterstitialAdManager =
        InterstitialAdManager(
            scope.get<InterstitialAdLoader>(),
            scope.get<NativeAdLoader>(),
            scope.get<FetchInterstitialAdsUseCase>(),
            scope.get<BillingClientUseCase>(),
            scope.get<RemoteConfigRepository>(),
        )
}

object InterstitialAdLoaderFactory : (Scope, ParametersHolder) -> InterstitialAdLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InterstitialAdLoader =
        InterstitialAdLoader(scope.get<UserSession>(), scope.get<RemoteConfigUseCase>())
}

object NativeAdLoaderFactory : (Scope, ParametersHolder) -> NativeAdLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NativeAdLoader =
        NativeAdLoader(scope.get<UserSession>(), scope.get<RemoteConfigUseCase>())
}

object FetchInterstitialAdsUseCaseFactory : (Scope, ParametersHolder) -> FetchInterstitialAdsUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchInterstitialAdsUseCase =
        FetchInterstitialAdsUseCase(scope.get<ConfigRepository>(), scope.get<InterstitialAdsRepository>())
}

/** The interstitial loader's (and the splash's) caption sentences. */
object SentenceUseCaseFactory : (Scope, ParametersHolder) -> fr.quanevia.common.domain.usecase.SentenceUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        fr.quanevia.common.domain.usecase.SentenceUseCase(scope.get<UserSession>())
}

/** One rewarded-ads manager for the process: it holds the loaded ad and the paused state. */
object RewardedManagerFactory : (Scope, ParametersHolder) -> fr.quanevia.ads.presentation.rewarded.RewardedManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        fr.quanevia.ads.presentation.rewarded.RewardedManager(scope.get<UserSession>(), scope.get<BillingClientUseCase>())
}
