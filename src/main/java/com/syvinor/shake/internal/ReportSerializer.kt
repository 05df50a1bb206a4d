package com.syvinor.shake.internal

import com.google.gson.Gson
import com.syvinor.shake.internal.domain.models.ShakeReport

/** A report as the JSON text the kit keeps it in on the device (written from its callers). */
internal class ReportSerializer {
    private val gson = Gson()

    fun toJson(report: ShakeReport): String = gson.toJson(report)

    fun fromJson(json: String): ShakeReport? = gson.fromJson(json, ShakeReport::class.java)
}
