package app.di

import chatclient.ChatApiClient
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [ChatApiClient] from the shared Retrofit instance.
 */
object ChatApiClientProvider : (Scope, fn.a_2) -> ChatApiClient {
    /**
     * Resolution of Retrofit fails here if the scope has no matching definition.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): ChatApiClient {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(ChatApiClient::class.java)
    }
}
