package com.syvinor.shake.internal

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks each request of the kit's client with the app's package name, so the backend files the
 * report under the app that sent it.
 */
internal class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        ApiConfig.getPackageName()?.let { request.header("X-APP-PACKAGE", it) }
        request.header("Accept", "application/json")
        return chain.proceed(request.build())
    }
}
