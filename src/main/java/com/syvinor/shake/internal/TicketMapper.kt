/*
 * Converts stored reports into Ticket objects, then tickets into pending-row components. timeFrame
 * is the string form of whatever timeCalculator returns for the report time.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketMapper(private val timeCalculator: TimeCalculator) {

    fun toTicket(report : ShakeReport): Ticket {
        val time = timeCalculator.calculate(report.issueReportedTime)

        return Ticket().apply {
            title = report.title
            // Reports carry no type, so it is set to blank.
            type = ""
            timestamp = report.issueReportedTime
            timeFrame = time.toString()
            screenshot = report.localScreenshot
        }
    }

    fun toTickets(reports : List<ShakeReport>) : List<Ticket> {
        return reports.map { toTicket(it) }
    }

    /** The home screen's rows of the reports that wait to be uploaded. */
    fun mapTickets(tickets: List<Ticket>): List<PendingItemComponent> {
        // A null title or timeFrame becomes "" so each row always has text.
        return tickets.map { PendingItemComponent(it.title ?: "", it.timeFrame ?: "", it.screenshot) }
    }
}
