/*
 * Koin definition returning a Retrofit-generated IpService, built from whichever Retrofit the
 * scope resolves without a qualifier.
 */
package app.di

import org.koin.core.scope.Scope
import app.ipaddress.api.IpService
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val IpServiceProvider: Function2<Scope, ParametersHolder, IpService> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(IpService::class.java))
}
