/*
 * Has the Retrofit found in the Koin scope generate a RemoteApi implementation, without qualifier
 * or parameters.
 */
package app.di

import org.koin.core.scope.Scope
import remote.RemoteApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val RemoteApiProvider: Function2<Scope, ParametersHolder, RemoteApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(RemoteApi::class.java))
}
