/*
 * Resolves Retrofit from the Koin scope and returns a generated AuthenticationService proxy; the
 * invocation parameters go unused.
 */
package app.di

import auth.service.AuthenticationService
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [AuthenticationService] from the shared Retrofit instance.
 */
object AuthenticationServiceProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> AuthenticationService {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): AuthenticationService {
        val retrofit: Retrofit = scope.get()
        // create requires AuthenticationService to be an interface and throws otherwise.
        return retrofit.create(AuthenticationService::class.java)
    }
}
