package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Disk space used on the device at timeOccurred.
 */
class DiskUsage(
    @SerializedName("used_disk_space") @Expose val usedDiskSpace: Long,
    timeOccurred: String?,
) : TimeOccurred() {
    init {
        this.timeOccurred = timeOccurred
    }
}
