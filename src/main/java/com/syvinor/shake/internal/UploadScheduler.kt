package com.syvinor.shake.internal

import android.content.Context
import java.util.concurrent.Executors

/**
 * Sends, once the kit has started, the crash reports an earlier run kept (written from its
 * callers); they go through the report uploader, which keeps them until the server takes them.
 */
internal class UploadScheduler(
    private val context: Context,
    private val crashReportLoader: CrashReportBuilder,
) {
    private val executor = Executors.newSingleThreadExecutor()

    fun start() {
        executor.execute {
            val uploader = AppServices.getReportUploader() ?: return@execute
            crashReportLoader.loadSavedReports().forEach { uploader.sendReport(it, null) }
        }
    }
}
