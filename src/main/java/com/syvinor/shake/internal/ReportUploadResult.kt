/*
 * Outcome of a report upload: a success flag and a mutable id.
 */
package com.syvinor.shake.internal

internal data class ReportUploadResult(
    val successful: Boolean,
    var id: String,
)
