package com.syvinor.shake.internal

/**
 * What the device was showing when the app crashed (written from its callers): the latest
 * automatic screen recording.
 */
internal class DeviceStateProvider(private val autoRecordings: TimeProvider) {
    fun latestVideoPath(): String? = autoRecordings.latestVideoPath()
}
