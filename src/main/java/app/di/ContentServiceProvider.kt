/*
 * Koin definition that asks the scope's Retrofit to generate an implementation of the
 * ContentService interface; injection parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import app.service.ContentService
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

val ContentServiceProvider: Function2<Scope, ParametersHolder, ContentService> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(ContentService::class.java))
}
