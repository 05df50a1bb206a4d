package com.syvinor.shake.internal

import android.app.Application
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * The data the kit collected by itself for a report (its black box: memory, disk, battery,
 * network, orientation), as readable text for the inspect screen (written from its caller).
 */
internal class NetworkRequestObserver(
    private val application: Application,
    private val networkTypeNames: NetworkTypeNames,
) {

    class Input(val report: ShakeReport)

    fun format(input: Input): String {
        val blackBox = input.report.blackBox ?: return "/"
        return GsonBuilder().setPrettyPrinting().create().toJson(blackBox)
    }
}
