package com.syvinor.shake.internal

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the API key given to Shake.start to every request of the kit's client.
 */
internal class ApiKeyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val apiKey = ApiConfig.getApiKey()
        val request = chain.request().newBuilder()
        if (!apiKey.isNullOrEmpty()) {
            request.header("X-API-KEY", apiKey)
        }
        return chain.proceed(request.build())
    }
}
