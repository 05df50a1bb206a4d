/*
 * Koin definition that has the scope's Retrofit create a HomeChildService, so its base URL and
 * converters come from that Retrofit.
 */
package app.di

import org.koin.core.scope.Scope
import api.HomeChildService
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val HomeChildServiceProvider: Function2<Scope, ParametersHolder, HomeChildService> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(HomeChildService::class.java))
}
