/*
 * Builds a RemoteApi proxy from the scope-resolved Retrofit; the parameters passed by Koin go
 * unread.
 */
package app.di

import org.koin.core.scope.Scope
import remote.RemoteApi
import retrofit2.Retrofit

/**
 * Creates the [RemoteApi] from the shared Retrofit instance.
 */
object RemoteApiProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> RemoteApi {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): RemoteApi {
        // Fails if the scope has no Retrofit.
        val retrofit: Retrofit = scope.get()
        return retrofit.create(RemoteApi::class.java)
    }
}
