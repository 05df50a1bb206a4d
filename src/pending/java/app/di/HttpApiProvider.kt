package app.di

import org.koin.core.scope.Scope
import http.HttpApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import app.functions.BinaryFunction

/**
 * HttpApi uses the same unqualified Retrofit, and with it the same base URL and converters.
 */
val HttpApiProvider: BinaryFunction<Scope, ParametersHolder, HttpApi> = { scope, _ ->
    ((scope.get(Retrofit::class, null, null) as Retrofit).create(HttpApi::class.java))
}
