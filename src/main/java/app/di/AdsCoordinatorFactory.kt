/*
 * Builds a StartupInitializer for Koin by resolving eleven collaborators from the given scope and
 * passing each to its named constructor argument. Every lookup asks for the default, unqualified
 * definition of its class and forwards no parameters. The ParametersHolder handed to invoke is
 * never read, so callers cannot pass values to this definition.
 */
package app.di

import api2.DeviceApi
import app.debug.RemoteConfigRepository
import app.startup.StartupInitializer
import fr.quanevia.ads.presentation.interstitial.InterstitialAdManager
import fr.quanevia.ads.presentation.rewarded.RewardedManager
import fr.quanevia.analytics.Analytics
import org.koin.core.scope.Scope
import ip.IpRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import paywall2.BillingClientUseCase
import app.pregnancy.TalvoLinRepository
import app.pregnancy.todo.PregnancyTodoListRepository
import app.ralrimex.RalriMexRepository
import app.repository.UserRepository2

/**
 * Stateless object whose arity-2 Lambda base and Function2 type let it serve as a Koin definition
 * of shape (Scope, ParametersHolder) -> StartupInitializer, so one shared instance can be
 * registered.
 */
internal object AdsCoordinatorFactory : Lambda<StartupInitializer>(2), Function2<Scope, ParametersHolder, StartupInitializer> {
    /**
     * Named arguments are evaluated in the order written, so RemoteConfigRepository is resolved
     * first and IpRepository last. If any lookup throws, the later ones are skipped and no
     * StartupInitializer is created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StartupInitializer =
        StartupInitializer(
            remoteConfigRepository = scope.get(
                RemoteConfigRepository::class, null, null
            ),
            userRepository = scope.get(
                UserRepository2::class, null, null
            ),
            deviceRepository = scope.get(
                DeviceApi::class, null, null
            ),
            analytics = scope.get(
                Analytics::class, null, null
            ),
            ralriMexRepository = scope.get(
                RalriMexRepository::class, null, null
            ),
            talvoLinRepository = scope.get(
                TalvoLinRepository::class, null, null
            ),
            pregnancyTodoListRepository = scope.get(
                PregnancyTodoListRepository::class, null, null
            ),
            billingClientUseCase = scope.get(
                BillingClientUseCase::class, null, null
            ),
            interstitialManager = scope.get(
                InterstitialAdManager::class, null, null
            ),
            rewardedManager = scope.get(
                RewardedManager::class, null, null
            ),
            ipRepository = scope.get(
                IpRepository::class, null, null
            )
        )
}
