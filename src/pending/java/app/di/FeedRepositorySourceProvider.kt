package app.di

import org.koin.core.scope.Scope
import retrofit2.Retrofit
import source.FeedRepositorySource

/**
 * Creates the [FeedRepositorySource] from the shared Retrofit instance.
 */
object FeedRepositorySourceProvider : (Scope, fn.a_2) -> FeedRepositorySource {
    /**
     * Resolution fails at this call if no Retrofit definition is reachable from the scope.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): FeedRepositorySource {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(FeedRepositorySource::class.java)
    }
}
