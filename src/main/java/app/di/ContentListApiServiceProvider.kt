package app.di

import app.content.api.ContentListApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** The trying home's Retrofit service, created from the scope's Retrofit. */
val ContentListApiServiceProvider: Function2<Scope, ParametersHolder, ContentListApiService> = { scope, _ ->
    scope.get<Retrofit>().create(ContentListApiService::class.java)
}
