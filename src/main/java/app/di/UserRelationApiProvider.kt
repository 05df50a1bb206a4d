/*
 * Builds a UserRelationApi from the Retrofit found in the Koin scope, leaving the parameters
 * holder unused.
 */
package app.di

import app.api.UserRelationApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [UserRelationApi] from the shared Retrofit instance.
 */
object UserRelationApiProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> UserRelationApi {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): UserRelationApi {
        val retrofit: Retrofit = scope.get()
        // Fails unless UserRelationApi is an interface.
        return retrofit.create(UserRelationApi::class.java)
    }
}
