/*
 * Koin definition that builds RestApi as a proxy created by the scope's unqualified Retrofit.
 */
package app.di

import org.koin.core.scope.Scope
import rest.RestApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val RestApiProvider: Function2<Scope, ParametersHolder, RestApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(RestApi::class.java))
}
