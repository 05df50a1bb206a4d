/*
 * Has the scope's unqualified Retrofit create a MenstruationCycleApi for Koin; the lambda's second
 * argument, the injection parameters, is unused.
 */
package app.di

import org.koin.core.scope.Scope
import api3.MenstruationCycleApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val MenstruationCycleApiProvider: Function2<Scope, ParametersHolder, MenstruationCycleApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(MenstruationCycleApi::class.java))
}
