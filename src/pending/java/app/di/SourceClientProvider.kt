/*
 * Lets the scope's Retrofit implement SourceClient and returns it, ignoring the parameters holder.
 */
package app.di

import org.koin.core.scope.Scope
import retrofit2.Retrofit
import source.SourceClient

/**
 * Creates the [SourceClient] from the shared Retrofit instance.
 */
object SourceClientProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> SourceClient {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): SourceClient {
        val retrofit: Retrofit = scope.get()
        // Requests go through that Retrofit's HTTP client.
        return retrofit.create(SourceClient::class.java)
    }
}
