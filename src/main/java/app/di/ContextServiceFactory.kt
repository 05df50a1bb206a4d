/*
 * Supplies EltaTraRepository as a NativeFeedAdLoader given the Android Application and a
 * BillingClientUseCase. androidApplication() needs Koin to have been started with an Android
 * context; otherwise it throws before the loader is built.
 */
package app.di

import app.eltatra.NativeFeedAdLoader
import app.eltatra.domain.EltaTraRepository
import kotlin.jvm.internal.Reflection
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import paywall2.BillingClientUseCase

internal object ContextServiceFactory : (Scope, ParametersHolder) -> EltaTraRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EltaTraRepository {
        return NativeFeedAdLoader(scope.androidApplication(), scope.get<BillingClientUseCase>(Reflection.getOrCreateKotlinClass(BillingClientUseCase::class.java), null, null))
    }
}
