/*
 * Makes a SearchService by letting the scope's Retrofit implement it; no invocation parameters are
 * consulted.
 */
package app.di

import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.service.SearchService

/**
 * Creates the [SearchService] from the shared Retrofit instance.
 */
object SearchServiceProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> SearchService {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): SearchService {
        // Throws when no Retrofit can be resolved.
        val retrofit: Retrofit = scope.get()
        return retrofit.create(SearchService::class.java)
    }
}
