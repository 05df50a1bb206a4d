package app.di

import app.di2.NetworkModule
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Provides the [OkHttpClient] built by the network module.
 */
object OkHttpClientProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> OkHttpClient {
    /**
     * The scope is not used, since the client is built without dependencies.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): OkHttpClient {
        return NetworkModule.provideOkHttpClient()
    }
}
