package com.syvinor.shake.internal

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Sends the HTTP log lines of the kit's client to ShakeLogger at debug level.
 */
internal class ApiLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        ShakeLogger.logDebug(message)
    }
}
