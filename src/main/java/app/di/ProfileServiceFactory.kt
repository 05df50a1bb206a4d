/*
 * Supplies IpRepository as an IpAddressRepository that wraps the IpService found in the Koin scope
 * by type, with no qualifier and no parameters passed on.
 */
package app.di

import app.ipaddress.IpAddressRepository
import app.ipaddress.api.IpService
import ip.IpRepository
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileServiceFactory : (Scope, ParametersHolder) -> IpRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IpRepository {
        return IpAddressRepository(scope.get<IpService>(Reflection.getOrCreateKotlinClass(IpService::class.java), null, null))
    }
}
