package com.syvinor.shake.internal

import com.syvinor.shake.report.ShakeFile
import com.syvinor.shake.report.ShakeReportData

/**
 * What the app sets for every report (written from its callers): its metadata pairs
 * (Shake.setMetadata) and the report data it prepares (Shake.onPrepareData).
 */
internal object MetadataStore {
    private val metadata = LinkedHashMap<String, String>()
    private var shakeReportData: ShakeReportData? = null

    @JvmStatic
    @Synchronized
    fun set(key: String, value: String) {
        metadata[key] = value
    }

    @JvmStatic
    @Synchronized
    fun clear() = metadata.clear()

    @JvmStatic
    @Synchronized
    fun getMetadata(): Map<String, String> = HashMap(metadata)

    @JvmStatic
    fun prepareData(data: ShakeReportData?) {
        shakeReportData = data
    }

    /** The data the app prepared, or data with no files when it prepared none. */
    @JvmStatic
    fun getShakeReportData(): ShakeReportData = shakeReportData ?: object : ShakeReportData {
        override fun attachedFiles(): List<ShakeFile> = emptyList()
    }
}
