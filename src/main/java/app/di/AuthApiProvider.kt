/*
 * Builds an AuthApi from the Retrofit the Koin scope resolves, ignoring the passed parameters.
 */
package app.di

import api.AuthApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [AuthApi] from the shared Retrofit instance.
 */
object AuthApiProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> AuthApi {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): AuthApi {
        // Fails if the scope defines no Retrofit.
        val retrofit: Retrofit = scope.get()
        return retrofit.create(AuthApi::class.java)
    }
}
