/*
 * Supplies ServerApi to Koin through Retrofit.create, so requests use that Retrofit's base URL and
 * converters.
 */
package app.di

import org.koin.core.scope.Scope
import server.ServerApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val ServerApiProvider: Function2<Scope, ParametersHolder, ServerApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(ServerApi::class.java))
}
