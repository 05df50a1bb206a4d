/*
 * Builds a single Retrofit implementation of ShakeApi. Properties initialize top to bottom, and
 * each is built from the ones above it: the Gson converter and the OkHttp client feed Retrofit,
 * which produces `api`. Moving a property below the one that uses it would leave it null when
 * read.
 */
package com.syvinor.shake.internal

import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.helpers.NullableAdapterFactory
import java.util.concurrent.TimeUnit
import network.BackendHost
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Helper for communication with the server
 */
internal object ApiClient {

    private val baseUrl = BackendHost.url("https://api.service.example/")

    private val loggingInterceptor = HttpLoggingInterceptor(ApiLogger())
        .apply { level = HttpLoggingInterceptor.Level.NONE }

    private val converterFactory = GsonConverterFactory.create(
        GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapterFactory(NullableAdapterFactory())
            .setPrettyPrinting()
            .create(),
    )

    /**
     * Interceptors run in the order they are added, so ApiKeyInterceptor sees each request last.
     * Connect, read and write each allow 60 seconds.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(AuthStatusInterceptor())
        .addInterceptor(RequestInterceptor())
        .addInterceptor(ApiKeyInterceptor())
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(converterFactory)
        .client(httpClient)
        .build()

    val api: ShakeApi = retrofit.create(ShakeApi::class.java)
}
