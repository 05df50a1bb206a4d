/*
 * Builds Retrofit service proxies over OkHttp clients whose interceptors run in the order they
 * were added. Headers are stamped first, then user id and auth token are appended as query
 * parameters, then 401 responses are reported and the user is marked logged out. Each public call
 * builds a fresh client and Retrofit, blocking on a profile lookup from a Koin-injected
 * ConfigRepository to pick the production or preprod base URL. The Gson converter reads and writes
 * only fields marked with Expose, and uses custom adapters for the status enums and the maternity
 * stage data.
 */
package network

import android.text.TextUtils
import config.FeatureFlags
import app.debug.ConfigRepository
import fr.quanevia.ws.backend.RxErrorHandlingCallAdapterFactory
import com.google.gson.GsonBuilder
import crashreporting.CrashReporter
import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.User
import fr.quanevia.models.DemandUser
import fr.quanevia.models.serializers.DemandUserDemandStatusAdapter
import fr.quanevia.models.serializers.DemandUserUserStatusAdapter
import fr.quanevia.models.serializers.UserBlockedStatusAdapter
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.ItemTypeAdapterFactory
import fr.quanevia.ws.backend.exceptions.UnauthorizedException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkClient {

    /**
     * Each wraps a private function so that the same instances can be added to both builders
     * below.
     */
    private val headerInterceptor = Interceptor { chain -> addHeaders(chain) }
    private val authInterceptor = Interceptor { chain -> addAuthParams(chain) }
    private val errorInterceptor = Interceptor { chain -> handleUnauthorized(chain) }
    private val passThroughInterceptor = Interceptor { chain -> passThrough(chain) }

    /**
     * Because interceptors run in the order added, the 401 handler sees a request that already
     * carries the headers and auth parameters; logging level NONE records nothing.
     */
    private val defaultClientBuilder = OkHttpClient.Builder()
        .connectTimeout(60000, TimeUnit.MILLISECONDS)
        .addInterceptor(headerInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(errorInterceptor)
        .addNetworkInterceptor(
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
        )

    /**
     * Set up the same way as defaultClientBuilder; each build() on either builder returns a new
     * client with these settings.
     */
    private val alternateClientBuilder = OkHttpClient.Builder()
        .connectTimeout(60000, TimeUnit.MILLISECONDS)
        .addInterceptor(headerInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(errorInterceptor)
        .addNetworkInterceptor(
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
        )

    /**
     * Being a KoinComponent lets get() resolve ConfigRepository from the Koin container; the lazy
     * does the lookup on the first getService() of each holder instance.
     */
    private class ServiceHolder : KoinComponent
    {

        private val serviceLazy by lazy {
            get<ConfigRepository>()
        }

        fun getService(): ConfigRepository
        {
            return serviceLazy
        }
    }

    private fun createRetrofit(client: OkHttpClient): Retrofit {
        // runBlocking holds the calling thread until loadProfile returns, and any result other
        // than true selects the preprod address.
        val isProduction = runBlocking { ServiceHolder().getService().loadProfile() } == true
        val baseUrl = BackendHost.url(if (isProduction) "https://api.backend.example/api/v2_7/" else "https://preprod.backend.example/api/v2_7/")
        // Registered adapters replace Gson's default handling for those exact types, and
        // ItemTypeAdapterFactory is consulted for other types.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .registerTypeAdapter(
                            DemandUser.DemandStatus::class.java,
                            DemandUserDemandStatusAdapter
                        )
                        .registerTypeAdapter(
                            DemandUser.UserStatus::class.java,
                            DemandUserUserStatusAdapter
                        )
                        .registerTypeAdapter(User.Status::class.java, UserBlockedStatusAdapter)
                        .registerTypeAdapter(
                            MaternityStageDataResponse::class.java,
                            MaternityStageDataResponseTypeAdapter()
                        )
                        .excludeFieldsWithoutExposeAnnotation()
                        .registerTypeAdapterFactory(ItemTypeAdapterFactory())
                        .create()
                )
            )
            .callbackExecutor(Executors.newSingleThreadExecutor())
            .client(client)
            .build()
    }

    private fun passThrough(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request)
    }

    /**
     * The response is always returned unchanged; only a 401 triggers reporting and logout, while
     * other failures pass through untouched.
     */
    private fun handleUnauthorized(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            if (response.code == 401) {
                // The auth token is sent as a query parameter, so it is left out of what gets reported
                val loggedUrl = response.request.url.newBuilder()
                    .removeAllQueryParameters("auth_token")
                    .build()
                CrashReporter.logWithHeader("WS", "Error calling: " + loggedUrl)
                CrashReporter.logWithHeader("WS", "Error calling: " + loggedUrl)
                CrashReporter.logWithHeader("WS", "With method: " + response.request.method)
                CrashReporter.logWithHeader("WS", "With body: " + response.request.body)
                CrashReporter.logWithHeader("WS", "Status code: " + response.code)
                CrashReporter.logWithHeader(
                    "WS",
                    "Kind: " + "HTTP_UNAUTHORIZED" + ":"
                )
                // Example message: a 401 whose status message is Unauthorized yields the stripped
                // URL followed by "(401) : Unauthorized".
                CrashReporter.recordException(
                    UnauthorizedException(
                        loggedUrl
                            .toString() + "(" + response.code + ") : " + response.message
                    )
                )
                // Runs after reporting, and the 401 response still reaches the caller.
                CurrentUser.setLoggedIn(false)
            }
        }
        return response
    }

    /**
     * addHeader appends rather than replaces, so a request that already carries one of these
     * headers ends up with two values.
     */
    private fun addHeaders(chain: Interceptor.Chain): Response {
        val origReq = chain.request()
        val newReq = origReq
            .newBuilder()
            .addHeader("Country-Code", FeatureFlags.countryCode)
            .addHeader("Locale", Locale.getDefault().language)
            .addHeader("App-Version", "4.69.03")
            .addHeader("App-OS", "android")
            .build()
        return chain.proceed(newReq)
    }

    private fun addAuthParams(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Both user id and token must be non-empty; otherwise the request goes on without them.
        if (!TextUtils.isEmpty(CurrentUser.getUserId()) && !TextUtils.isEmpty(CurrentUser.getAuthToken())) {
            val url = request.url.newBuilder()
                .addQueryParameter("user_id", CurrentUser.getUserId())
                .addQueryParameter("auth_token", CurrentUser.getAuthToken())
                .build()
            request = request.newBuilder().url(url).build()
        }
        return chain.proceed(request)
    }

    /**
     * Like createService and getRetrofit, each call builds a new client and Retrofit, repeating
     * the blocking profile lookup.
     */
    fun <T> createAlternateService(c: Class<T>): T {
        return createRetrofit(alternateClientBuilder.build()).create(c)
    }

    fun <T> createService(c: Class<T>): T {
        return createRetrofit(defaultClientBuilder.build()).create(c)
    }

    fun getRetrofit(): Retrofit {
        return createRetrofit(defaultClientBuilder.build())
    }
}
