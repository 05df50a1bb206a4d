package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * What the Shake screen opens with (written from its callers): the report made when the kit was
 * invoked, its screenshot and video paths, and whether the screen was dismissed.
 */
internal class InvocationData(
    var report: ShakeReport? = null,
    var screenshot: String? = null,
    var video: String? = null,
    private var dismissed: Boolean = false,
) {
    fun isDismissed(): Boolean = dismissed

    fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }

    fun clear() {
        report = null
        screenshot = null
        video = null
    }
}

/** The Shake screen's name for the invocation data it reads. */
internal typealias GeneratedReport = InvocationData
