package com.syvinor.shake.internal

import Gn.u_2
import In.a_2
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.helpers.NullableAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Helper for communication with the server
 */
internal object ApiClient {

    private const val baseUrl = "https://api.service.example/"

    /**
     * Logging level NONE, so request and response bodies are not logged.
     */
    private val loggingInterceptor = HttpLoggingInterceptor(ApiLogger())
        .apply { c(HttpLoggingInterceptor.Level.NONE) }

    private val converterFactory = a_2.f(
        GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapterFactory(NullableAdapterFactory())
            .setPrettyPrinting()
            .create(),
    )

    /**
     * Every request goes through the auth status, request and API key interceptors in that order,
     * with 60-second timeouts.
     */
    private val httpClient = OkHttpClient.Builder()
        .e(60, TimeUnit.SECONDS)
        .O(60, TimeUnit.SECONDS)
        .P(60, TimeUnit.SECONDS)
        .a(AuthStatusInterceptor())
        .a(RequestInterceptor())
        .a(ApiKeyInterceptor())
        .c()

    private val retrofit: u_2 = u_2.b_2()
        .c(baseUrl)
        .b(converterFactory)
        .h(httpClient)
        .e()

    /**
     * A single API instance for the whole process, built lazily when the object is first used.
     */
    val api: ShakeApi = retrofit.b(ShakeApi::class.java)
}
