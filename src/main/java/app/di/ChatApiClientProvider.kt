/*
 * Produces a ChatApiClient by asking the scope-resolved Retrofit to implement that interface.
 */
package app.di

import reactions.api.ChatApiClient
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [ChatApiClient] from the shared Retrofit instance.
 */
object ChatApiClientProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ChatApiClient {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ChatApiClient {
        val retrofit: Retrofit = scope.get()
        // Each HTTP call goes through this Retrofit's configured client and base URL.
        return retrofit.create(ChatApiClient::class.java)
    }
}
