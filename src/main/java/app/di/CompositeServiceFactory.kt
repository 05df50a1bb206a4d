/*
 * Supplies InterstitialAdsRepository as a FeedItemRepository built from the AuthApi and the
 * ConfigRepository in the Koin scope, passed in that order. A new instance is constructed on every
 * call.
 */
package app.di

import api.AuthApi
import app.debug.ConfigRepository
import app.eltatra.FeedItemRepository
import app.eltatra.domain.InterstitialAdsRepository
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompositeServiceFactory : (Scope, ParametersHolder) -> InterstitialAdsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InterstitialAdsRepository {
        return FeedItemRepository(scope.get<AuthApi>(Reflection.getOrCreateKotlinClass(AuthApi::class.java), null, null), scope.get<ConfigRepository>(Reflection.getOrCreateKotlinClass(ConfigRepository::class.java), null, null))
    }
}
