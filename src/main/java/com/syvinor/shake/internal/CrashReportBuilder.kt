package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo

/**
 * Reads back the crash reports an earlier run kept (written from its callers), each removed from
 * the device as it is read, with this device's details in the metadata it lacks.
 */
internal class CrashReportBuilder(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
) {
    private val serializer = ReportSerializer()

    fun loadSavedReports(): List<ShakeReport> {
        val files = CacheDirectoryProvider.getCrashReportsDir(context).listFiles()?.sortedBy { it.name } ?: return emptyList()
        return files.mapNotNull { file ->
            val report = try {
                serializer.fromJson(file.readText())
            } catch (e: Exception) {
                null
            }
            file.delete()
            report?.apply {
                metadata = HashMap(metadata ?: emptyMap()).apply {
                    putIfAbsent("device", deviceInfo.device)
                    putIfAbsent("os_version", deviceInfo.getOSVersion())
                }
            }
        }
    }
}
