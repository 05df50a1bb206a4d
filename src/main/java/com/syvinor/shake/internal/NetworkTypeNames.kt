package com.syvinor.shake.internal

import android.content.Context

/** The name of the device's current connection, as the kit shows it (written from its callers). */
internal class NetworkTypeNames(private val context: Context) {
    fun currentName(): String = when (NetworkUtils.getNetworkTypeId(context)) {
        0 -> "offline"
        1 -> "wifi"
        2 -> "cellular"
        else -> "other"
    }
}
