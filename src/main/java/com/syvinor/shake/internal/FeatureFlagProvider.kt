package com.syvinor.shake.internal

/**
 * The kit's on/off switches as its services read them (written from its callers): each one reads
 * the report configuration that Shake.getReportConfiguration hands out, so a change there applies
 * to the next event.
 */
internal class FeatureFlagProvider {
    fun isActivityTrackingEnabled(): Boolean = ApiConfig.getReportConfiguration().isEnableActivityHistory
}
