/*
 * Creates a ChatRepositorySource as a Retrofit proxy, so its declared endpoint methods become HTTP
 * requests.
 */
package app.di

import org.koin.core.scope.Scope
import retrofit2.Retrofit
import repository.source.ChatRepositorySource

/**
 * Creates the [ChatRepositorySource] from the shared Retrofit instance.
 */
object ChatRepositorySourceProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ChatRepositorySource {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ChatRepositorySource {
        // The type is stated so that Koin's get resolves Retrofit by class.
        val retrofit: Retrofit = scope.get()
        return retrofit.create(ChatRepositorySource::class.java)
    }
}
