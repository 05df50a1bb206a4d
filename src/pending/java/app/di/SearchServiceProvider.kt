package app.di

import org.koin.core.scope.Scope
import retrofit2.Retrofit
import search.SearchService

/**
 * Creates the [SearchService] from the shared Retrofit instance.
 */
object SearchServiceProvider : (Scope, fn.a_2) -> SearchService {
    /**
     * Typing the local as Retrofit tells the reified get which definition to resolve.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): SearchService {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(SearchService::class.java)
    }
}
