package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest

/** Cuts the bodies of a recorded network request to [MAX_LENGTH] characters (written from its callers). */
internal class NetworkBodyLimiter {
    fun limit(request: NetworkRequest) {
        request.setRequestBody(cut(request.getRequestBody()))
        request.setResponseBody(cut(request.getResponseBody()))
    }

    private fun cut(body: String?): String? =
        if (body != null && body.length > MAX_LENGTH) body.substring(0, MAX_LENGTH) else body

    private companion object {
        const val MAX_LENGTH = 100 * 1024
    }
}
