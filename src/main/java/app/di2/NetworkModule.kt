/*
 * Builds the OkHttp client with its interceptor chain, and the Retrofit instance that runs over
 * it; provideRetrofit needs the client from provideOkHttpClient. Requests pass AuthInterceptor,
 * then HeaderInterceptor, then ErrorInterceptor. Error handling therefore sees the request with
 * its query parameters and headers already added, and sees each response before the other two
 * interceptors.
 */
package app.di2

import apierror.ApiCallAdapterFactory
import app.debug.ConfigRepository
import com.google.gson.GsonBuilder
import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter
import fr.quanevia.common.data.model.adapter.OnboardingConfigurationStepResponseTypeAdapter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.OnboardingConfigurationResponse
import fr.quanevia.common.data.model.response.User
import fr.quanevia.content.data.model.adapter.ContentItemTypeAdapter
import fr.quanevia.content.data.model.response.ContentItemResponse
import fr.quanevia.models.DemandUser
import fr.quanevia.models.serializers.DemandUserDemandStatusAdapter
import fr.quanevia.models.serializers.DemandUserUserStatusAdapter
import fr.quanevia.models.serializers.UserBlockedStatusAdapter
import fr.quanevia.ws.backend.ItemTypeAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object NetworkModule {

    fun provideRetrofit(configRepository: ConfigRepository, okHttpClient: OkHttpClient): Retrofit {
        // Blocks the calling thread until the profile loads. True selects the production host,
        // while false or null selects preprod.
        val isProd = runBlocking { configRepository.loadProfile() } == true

        // Fields of reflectively handled models are read or written only when marked with Expose.
        // The registered type adapters handle their own types.
        val gson = GsonBuilder()
            .registerTypeAdapter(DemandUser.DemandStatus::class.java, DemandUserDemandStatusAdapter)
            .registerTypeAdapter(DemandUser.UserStatus::class.java, DemandUserUserStatusAdapter)
            .registerTypeAdapter(User.Status::class.java, UserBlockedStatusAdapter)
            .registerTypeAdapter(MaternityStageDataResponse::class.java, MaternityStageDataResponseTypeAdapter())
            .registerTypeAdapter(ContentItemResponse::class.java, ContentItemTypeAdapter())
            .registerTypeAdapter(OnboardingConfigurationResponse.OnboardingConfigurationStepResponse::class.java, OnboardingConfigurationStepResponseTypeAdapter())
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapterFactory(ItemTypeAdapterFactory())
            .create()

        // Retrofit callbacks run one at a time on a single background thread rather than the main
        // thread.
        val builder = Retrofit.Builder()
            .baseUrl(network.BackendHost.url(if (isProd == true) "https://api.app.example/api/v2_7/" else "https://preprod.app.example/api/v2_7/"))
            .client(okHttpClient)
            .addCallAdapterFactory(ApiCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(Executors.newSingleThreadExecutor())

        return builder.build()
    }

    fun provideOkHttpClient(): OkHttpClient {
        // Connect and read each allow 60 seconds. The write timeout stays at OkHttp's default.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(ErrorInterceptor())
            .build()

        return httpClient
    }
}
