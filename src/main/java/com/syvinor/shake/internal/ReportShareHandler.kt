package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Sends a report through the uploader and answers the new ticket's id (written from its callers);
 * a failed upload throws.
 */
internal class ReportShareHandler(
    private val reportUploader: ReportUploader,
) : CoroutineTask<ReportShareHandler.Params, String>() {

    class Params(val shakeReport: ShakeReport)

    override suspend fun execute(params: Params?): String {
        params ?: throw Exception("Params not provided")
        return suspendCoroutine { continuation ->
            reportUploader.sendReport(params.shakeReport, object : ReportCallback {
                override fun onTicketSent(ticketId: String) = continuation.resume(ticketId)

                override fun onFailure() = continuation.resumeWithException(Exception("Report not sent"))
            })
        }
    }
}
