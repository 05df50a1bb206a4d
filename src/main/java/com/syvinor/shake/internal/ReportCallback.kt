package com.syvinor.shake.internal

/** Told once how the upload of a report ended: the ticket the backend opened, or a failure. */
internal interface ReportCallback {
    fun onTicketSent(ticketId: String)

    fun onFailure()
}
