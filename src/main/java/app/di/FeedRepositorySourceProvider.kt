/*
 * Builds a FeedRepositorySource proxy from the Retrofit resolved in the given Koin scope, with the
 * invocation parameters left unused.
 */
package app.di

import org.koin.core.scope.Scope
import retrofit2.Retrofit
import repository.source.FeedRepositorySource

/**
 * Creates the [FeedRepositorySource] from the shared Retrofit instance.
 */
object FeedRepositorySourceProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> FeedRepositorySource {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): FeedRepositorySource {
        val retrofit: Retrofit = scope.get()
        // Each call creates a new proxy object.
        return retrofit.create(FeedRepositorySource::class.java)
    }
}
