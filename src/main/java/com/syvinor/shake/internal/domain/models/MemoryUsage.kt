package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Memory used on the device, in GB, at timeOccurred.
 */
class MemoryUsage(
    @SerializedName("used_memory") @Expose val usedMemory: Double,
    timeOccurred: String?,
) : TimeOccurred() {
    init {
        this.timeOccurred = timeOccurred
    }
}
