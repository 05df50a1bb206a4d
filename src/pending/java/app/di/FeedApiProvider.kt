package app.di

import app.api.FeedApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the [FeedApi] from the shared Retrofit instance.
 */
object FeedApiProvider : (Scope, fn.a_2) -> FeedApi {
    /**
     * create throws IllegalArgumentException if FeedApi is not an interface.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): FeedApi {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(FeedApi::class.java)
    }
}
