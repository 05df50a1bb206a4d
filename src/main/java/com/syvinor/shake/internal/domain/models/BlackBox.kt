package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The device samples of the last minutes that BlackBoxRecorder attaches to a report.
 */
class BlackBox(
    @SerializedName("memory") @Expose val memoryUsages: List<MemoryUsage>,
    @SerializedName("app_memory") @Expose val appMemoryUsages: List<AppMemoryUsage>,
    @SerializedName("disk") @Expose val diskUsages: List<DiskUsage>,
    @SerializedName("battery") @Expose val batteryUsages: List<BatteryUsage>,
    @SerializedName("network") @Expose val networkUsages: List<NetworkUsage>,
    @SerializedName("orientation") @Expose val orientations: List<Orientation>,
) : Serializable
