package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

/** The last report the kit built (written from its callers: ReportBuilder keeps it here). */
internal class ReportStateStore {
    @Volatile
    var lastReport: ShakeReport? = null
}
