package app.di

import app.api.UserRelationApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [UserRelationApi] from the shared Retrofit instance.
 */
object UserRelationApiProvider : (Scope, fn.a_2) -> UserRelationApi {
    /**
     * Retrofit.create throws IllegalArgumentException when the given class is not an interface.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): UserRelationApi {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(UserRelationApi::class.java)
    }
}
