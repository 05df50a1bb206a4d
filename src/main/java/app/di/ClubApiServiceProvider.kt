/*
 * Hands Koin a ClubApiService built by Retrofit from the scope, ignoring the parameters holder.
 */
package app.di

import club.api.ClubApiService
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [ClubApiService] from the shared Retrofit instance.
 */
object ClubApiServiceProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> ClubApiService {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): ClubApiService {
        // A scope with no Retrofit makes this throw.
        val retrofit: Retrofit = scope.get()
        return retrofit.create(ClubApiService::class.java)
    }
}
