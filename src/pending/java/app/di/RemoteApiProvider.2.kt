package app.di

import org.koin.core.scope.Scope
import remote.RemoteApi
import retrofit2.Retrofit

/**
 * Creates the [RemoteApi] from the shared Retrofit instance.
 */
object RemoteApiProvider : (Scope, fn.a_2) -> RemoteApi {
    /**
     * The parameters argument is ignored, and only the scope supplies dependencies.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): RemoteApi {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(RemoteApi::class.java)
    }
}
