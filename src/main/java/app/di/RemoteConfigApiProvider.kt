/*
 * Supplies RemoteConfigApi to Koin as an implementation generated by the scope's Retrofit; no
 * qualifier or parameters are used.
 */
package app.di

import org.koin.core.scope.Scope
import api2.RemoteConfigApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val RemoteConfigApiProvider: Function2<Scope, ParametersHolder, RemoteConfigApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(RemoteConfigApi::class.java))
}
