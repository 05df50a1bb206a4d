/*
 * Supplies HomeLayoutApi to Koin by calling create on the scope's Retrofit; Retrofit rejects the
 * call if HomeLayoutApi is not an interface.
 */
package app.di

import org.koin.core.scope.Scope
import content.api.HomeLayoutApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val HomeLayoutApiProvider: Function2<Scope, ParametersHolder, HomeLayoutApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(HomeLayoutApi::class.java))
}
