package app.di

import org.koin.core.scope.Scope
import web.WebApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import app.functions.BinaryFunction

/**
 * This builds a WebApi proxy from the unqualified Retrofit, so WebApi uses its base URL and
 * converters.
 */
val WebApiProvider: BinaryFunction<Scope, ParametersHolder, WebApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(WebApi::class.java))
}
