/*
 * Produces the CountryCodeRepository as a UserCountryRepositoryImpl, fed by the user API, the
 * device repository and the user repository from the Koin scope.
 */
package app.di

import app.userdata.UserRepository
import app.debug.CountryCodeRepository
import app.debug.DeviceRepository
import fr.quanevia.common.data.repository.UserCountryRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import app.api.UserApi

internal object CommonRepositoryDefinition :
    Lambda<CountryCodeRepository>(2),
    (KoinScope, ParametersHolder) -> CountryCodeRepository {
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): CountryCodeRepository {
        // The three lookups run in this order before construction, so a missing UserApi definition
        // fails before the others are tried. The locals are then passed in the same order.
        val routeName: UserApi = scope.get(UserApi::class, null, null)
        val distance: DeviceRepository = scope.get(DeviceRepository::class, null, null)
        val elevation: UserRepository = scope.get(UserRepository::class, null, null)
        return UserCountryRepositoryImpl(routeName, distance, elevation)
    }
}
