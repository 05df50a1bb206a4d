/*
 * Koin definition returning the scope's Retrofit-generated HttpApi implementation; injection
 * parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import http.HttpApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val HttpApiProvider: Function2<Scope, ParametersHolder, HttpApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(HttpApi::class.java))
}
