package app.di

import auth.AuthApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [AuthApi] from the shared Retrofit instance.
 */
object AuthApiProvider : (Scope, fn.a_2) -> AuthApi {
    /**
     * The parameters argument is unused, and everything comes from the scope.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): AuthApi {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(AuthApi::class.java)
    }
}
