package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Memory used by the app, in MB, at timeOccurred.
 */
class AppMemoryUsage(
    @SerializedName("app_used_memory") @Expose val appUsedMemory: Long,
    timeOccurred: String?,
) : TimeOccurred() {
    init {
        this.timeOccurred = timeOccurred
    }
}
