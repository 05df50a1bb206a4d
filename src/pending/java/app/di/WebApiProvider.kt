/*
 * Koin definition building WebApi from the scope's Retrofit; Retrofit throws if WebApi is not an
 * interface.
 */
package app.di

import org.koin.core.scope.Scope
import web.WebApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val WebApiProvider: Function2<Scope, ParametersHolder, WebApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(WebApi::class.java))
}
