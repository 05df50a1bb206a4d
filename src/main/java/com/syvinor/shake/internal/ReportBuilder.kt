/*
 * Assembles a ShakeReport in one call chain: forData wraps the app's report data, withType
 * replaces the default MANUAL type, and build stamps the current time and fills metadata, activity
 * history, black box and attached files. Each build also becomes reportStateStore.lastReport, so
 * the store holds the most recent build, sent or not.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.ShakeInfo
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeReportData

/**
 * Builds a report from what the kit recorded (written from its callers): the time, the type, the
 * app's metadata with the user's id, the activity history and black box when they are on, and the
 * files the app attached. `forData(data).withType(type).build()`.
 */
internal class ReportBuilder(
    private val featureFlagProvider: FeatureFlagProvider,
    private val shakeInfo: ShakeInfo?,
    private val deviceInfo: DeviceInfo,
    private val blackBoxRecorder: BlackBoxRecorder,
    private val activityHistoryLoader: ActivityHistoryLoader,
    private val screenProvider: ActivityReference,
    private val reportStateStore: ReportStateStore,
    private val userRepository: UserRepository,
) {
    fun forData(data: ShakeReportData): Builder = Builder(data)

    inner class Builder(private val data: ShakeReportData) {
        private var type: ReportType = ReportType.MANUAL

        fun withType(type: ReportType): Builder = apply { this.type = type }

        fun build(): ShakeReport {
            val report = ShakeReport()
            report.issueReportedTime = DateUtils.getCurrentTimestamp()
            report.reportType = type.value
            // A copy of the app's metadata, so the kit's own keys land in this report only; they
            // are put after the copy, so an app key such as "device" is replaced by
            // deviceInfo.device.
            report.metadata = HashMap(MetadataStore.getMetadata()).apply {
                put("platform", deviceInfo.platform)
                put("os_version", deviceInfo.getOSVersion())
                put("device", deviceInfo.device)
                put("app_version", deviceInfo.appVersion)
                screenProvider.activityName?.let { put("current_view", it) }
                shakeInfo?.versionName?.let { put("sdk_version", it) }
                // The user id goes in only when a cached user has a non-empty endUserId; an empty
                // string adds no key.
                userRepository.getCachedUser()?.endUserId?.takeIf { it.isNotEmpty() }?.let { put("end_user_id", it) }
            }
            if (featureFlagProvider.isActivityTrackingEnabled()) {
                report.activityHistory = activityHistoryLoader.buildActivityHistory()
            }
            report.blackBox = blackBoxRecorder.buildBlackBox()
            report.localFiles = data.attachedFiles().toMutableList()
            reportStateStore.lastReport = report
            return report
        }
    }
}
