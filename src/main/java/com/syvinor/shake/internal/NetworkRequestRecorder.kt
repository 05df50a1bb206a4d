/*
 * Records HTTP traffic as activity-history events. Both entry points end in record(NetworkRequest,
 * Boolean): the HttpURLConnection overload first turns a finished connection into a
 * NetworkRequest. The feature gate is checked on the caller's thread. Then a single background
 * thread runs the app's filter, redaction, body cutting and the database insert, one request at a
 * time.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest
import java.net.HttpURLConnection
import java.util.concurrent.Executors

/**
 * Keeps network requests in the activity history while it is on (written from its callers): the
 * app's filter may change or drop a request the app hands over, sensitive data is redacted and
 * bodies are cut before the request is stored.
 */
internal class NetworkRequestRecorder(
    private val database: LocalDatabase,
    private val featureFlagProvider: FeatureFlagProvider,
    private val privacyFilterManager: PrivacyFilterManager,
    private val networkBodyLimiter: NetworkBodyLimiter,
    private val sensitiveDataRedactor: SensitiveDataRedactor,
) {
    /**
     * A single thread keeps inserts in the order they were recorded and keeps the filter and the
     * database work off the caller's thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * When applyFilter is false, the app's networkRequestsFilter is skipped. Redaction and cutting
     * still happen.
     */
    fun record(networkRequest: NetworkRequest, applyFilter: Boolean) {
        if (!featureFlagProvider.isActivityTrackingEnabled() || featureFlagProvider.isReportingBlocked()) return
        executor.execute {
            try {
                val filter = privacyFilterManager.filters.networkRequestsFilter
                // A filter that returns null drops the request, so nothing is stored.
                val request = if (applyFilter && filter != null) filter.filter(networkRequest) else networkRequest
                if (request != null) {
                    // Redaction runs before the cut, so bodies are cut to 102400 characters after
                    // they are redacted.
                    sensitiveDataRedactor.redactNetworkRequest(request)
                    networkBodyLimiter.limit(request)
                    database.insertActivityHistoryEvent(request)
                }
            } catch (e: Exception) {
                // The failure is caught inside the task, so it is only logged at debug level and
                // later queued requests still run.
                ShakeLogger.logDebugWithThrowable("Failed to record network request.", e)
            }
        }
    }

    /**
     * Reading responseCode or headerFields can throw an IOException on a failed connection. The
     * catch below then logs it and records nothing.
     */
    fun record(connection: HttpURLConnection, requestBody: String?, responseBody: String?) {
        try {
            val responseHeaders = HashMap<String, String>()
            // The null key, the status line, is skipped. A header with several values becomes one
            // string, for example ["a", "b"] gives "a,b".
            connection.headerFields.forEach { (key, values) -> if (key != null) responseHeaders[key] = values.joinToString(",") }
            val request = NetworkRequest(connection.requestMethod, connection.responseCode.toString(), connection.url.toString(),
                requestBody, HashMap(), responseBody, responseHeaders, 0f, DateUtils.getCurrentTimestamp())
            // Requests built from a connection always go through the app's filter.
            record(request, true)
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to read network request.", e)
        }
    }
}
