/*
 * Provides a UserApi implemented by the scope's Retrofit, disregarding invocation parameters.
 */
package app.di

import app.api.UserApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [UserApi] from the shared Retrofit instance.
 */
object UserApiProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> UserApi {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): UserApi {
        val retrofit: Retrofit = scope.get()
        // A new proxy object is returned each time this runs.
        return retrofit.create(UserApi::class.java)
    }
}
