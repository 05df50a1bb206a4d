/*
 * Returns a FeedApi implemented by Retrofit from the scope; nothing from the parameters holder is
 * used.
 */
package app.di

import app.api.FeedApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [FeedApi] from the shared Retrofit instance.
 */
object FeedApiProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> FeedApi {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): FeedApi {
        val retrofit: Retrofit = scope.get()
        // Throws if FeedApi is not an interface.
        return retrofit.create(FeedApi::class.java)
    }
}
