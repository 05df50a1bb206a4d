/*
 * Produces a ChatEndpoints Retrofit proxy from the scope's Retrofit, ignoring any passed
 * parameters.
 */
package app.di

import endpoints.ChatEndpoints
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [ChatEndpoints] from the shared Retrofit instance.
 */
object ChatEndpointsProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ChatEndpoints {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ChatEndpoints {
        // The explicit type lets Koin's reified get pick Retrofit.
        val retrofit: Retrofit = scope.get()
        return retrofit.create(ChatEndpoints::class.java)
    }
}
