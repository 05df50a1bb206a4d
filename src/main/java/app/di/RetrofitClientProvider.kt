package app.di

import app.di2.NetworkModule
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Provides the shared [Retrofit] instance built from the config repository and the HTTP client.
 */
object RetrofitClientProvider : (Scope, org.koin.core.parameter.ParametersHolder) -> Retrofit {
    /**
     * The explicit OkHttpClient type argument selects that definition, and configRepository takes
     * its type from provideRetrofit.
     */
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.ParametersHolder): Retrofit =
            NetworkModule.provideRetrofit(
                    configRepository = scope.get(),
                    okHttpClient = scope.get<OkHttpClient>()
            )
}
