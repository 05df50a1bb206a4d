/*
 * Builds BackendApi for Koin via Retrofit.create on the Retrofit instance resolved from the same
 * scope.
 */
package app.di

import org.koin.core.scope.Scope
import backend.BackendApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val BackendApiProvider: Function2<Scope, ParametersHolder, BackendApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(BackendApi::class.java))
}
