package app.di

import org.koin.core.scope.Scope
import retrofit2.Retrofit
import source.SourceClient

/**
 * Creates the [SourceClient] from the shared Retrofit instance.
 */
object SourceClientProvider : (Scope, fn.a_2) -> SourceClient {
    /**
     * A new Retrofit proxy is created each time this provider is invoked.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): SourceClient {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(SourceClient::class.java)
    }
}
