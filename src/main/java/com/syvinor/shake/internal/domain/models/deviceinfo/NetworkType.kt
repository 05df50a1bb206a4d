package com.syvinor.shake.internal.domain.models.deviceinfo

/** The connection a report tells (written from DeviceInfo): as the kit's server names it. */
internal enum class NetworkType(val value: String) {
    OFFLINE("offline"),
    WIFI("wifi"),
}
