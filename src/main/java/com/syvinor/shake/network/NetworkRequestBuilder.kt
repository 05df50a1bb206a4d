/*
 * Collects the fields of a request through setters that each return the builder, so calls can be
 * chained, and then build creates a NetworkRequest from them. Both header maps start empty, and
 * build passes new HashMap copies of them, so changes made afterwards to a map given to a setter
 * do not reach a request that is already built.
 */
package com.syvinor.shake.network

import com.syvinor.shake.internal.DateUtils
import com.syvinor.shake.internal.domain.models.NetworkRequest

/** A network request the app hands the kit (Shake.insertNetworkRequest), set field by field. */
class NetworkRequestBuilder {
    private var method: String? = null
    private var statusCode: String? = null
    private var url: String? = null
    private var requestBody: String? = null
    private var requestHeaders: Map<String, String> = HashMap()
    private var responseBody: String? = null
    private var responseHeaders: Map<String, String> = HashMap()
    /**
     * If no duration is set, the request reports 0.
     */
    private var duration: Float = 0f
    private var timestamp: String? = null

    fun setMethod(value: String?) = apply { method = value }
    fun setStatusCode(value: String?) = apply { statusCode = value }
    fun setUrl(value: String?) = apply { url = value }
    fun setRequestBody(value: String?) = apply { requestBody = value }
    fun setRequestHeaders(value: Map<String, String>) = apply { requestHeaders = value }
    fun setResponseBody(value: String?) = apply { responseBody = value }
    fun setResponseHeaders(value: Map<String, String>) = apply { responseHeaders = value }
    fun setDuration(value: Float) = apply { duration = value }
    fun setTimestamp(value: String?) = apply { timestamp = value }

    /**
     * Without a timestamp, build takes the current time from DateUtils at the moment it runs, so
     * two builds of the same builder can carry different times.
     */
    fun build(): NetworkRequest = NetworkRequest(method, statusCode, url, requestBody, HashMap(requestHeaders),
        responseBody, HashMap(responseHeaders), duration, timestamp ?: DateUtils.getCurrentTimestamp())
}
