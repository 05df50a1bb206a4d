package com.syvinor.shake.internal

import java.util.concurrent.ExecutorService

/**
 * Syncs the user's chat tickets when the kit starts, when the app comes back and when the
 * connection returns (written from its callers); each sync runs on its executor.
 */
internal class ChatSyncScheduler(
    private val featureFlagProvider: FeatureFlagProvider,
    private val database: LocalDatabase,
    private val executor: ExecutorService,
) {
    fun start() = sync()

    /** Nothing is synced while the server refuses the app. */
    fun sync() {
        if (featureFlagProvider.isReportingBlocked()) return
        executor.execute {
            AppServices.getChatNotificationSync()?.invoke()
        }
    }
}
