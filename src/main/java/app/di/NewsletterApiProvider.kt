/*
 * Koin definition that builds NewsletterApi as a Retrofit proxy from the scope's Retrofit
 * instance.
 */
package app.di

import org.koin.core.scope.Scope
import api2.NewsletterApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val NewsletterApiProvider: Function2<Scope, ParametersHolder, NewsletterApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(NewsletterApi::class.java))
}
