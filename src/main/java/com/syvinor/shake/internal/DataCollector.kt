package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.domain.models.ShakeReport
import java.io.File

/**
 * Keeps a crash report on the device while the app goes down (written from its callers): one file
 * per report in the kit's crash folder, written at once, for the next start to send.
 */
internal class DataCollector(
    private val context: Context,
    private val serializer: ReportSerializer,
) {
    fun save(report: ShakeReport) {
        try {
            val dir = CacheDirectoryProvider.getCrashReportsDir(context)
            File(dir, "crash_${System.currentTimeMillis()}.json").writeText(serializer.toJson(report))
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to keep the crash report.", e)
        }
    }
}
