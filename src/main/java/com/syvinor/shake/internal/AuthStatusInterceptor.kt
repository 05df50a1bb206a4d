/*
 * Guards outgoing HTTP calls with the shared ShakeState flags. Once the app is marked archived or
 * the key invalid, every request except the GET of the apps endpoint is answered locally with a
 * 499 response. Server replies set the flags: 401 marks the key invalid and 404 marks the app
 * archived.
 */
package com.syvinor.shake.internal

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class AuthStatusInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The apps GET skips both checks, so it still reaches the server even while a flag is set.
        if (request.url.encodedPath != "/api/2.0/issue_tracking/apps" ||
            request.method != "GET"
        ) {
            if (ShakeState.isArchived) {
                return errorResponse(request, "Request canceled. App is archived.")
            }
            if (ShakeState.isInvalid) {
                return errorResponse(request, "Request canceled. Api key is invalid.")
            }
        }

        // Proceed with the request
        val response = chain.proceed(request)

        // Check for 401 status code (unauthorized)
        if (response.code == 401) {
            ShakeLogger.logWarning("Api key invalid. Visit Shake dashboard to get new api key.")
            ShakeState.isInvalid = true
        }

        // Check for 404 status code (not found)
        if (response.code == 404) {
            ShakeLogger.logWarning("App is archived. Visit Shake dashboard to unarchive the app.")
            ShakeState.isArchived = true
        }

        return response
    }

    private fun errorResponse(
        request: Request,
        message: String,
    ): Response {
        val responseBody =
            message.toResponseBody("text/plain".toMediaTypeOrNull())
        // This 499 response is built without touching the network. It carries the message as both
        // its status text and its plain-text body.
        return Response.Builder()
            .request(request)
            .protocol(okhttp3.Protocol.HTTP_1_1)
            .code(499)
            .message(message)
            .body(responseBody)
            .build()
    }
}
