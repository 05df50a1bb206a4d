/*
 * Maps tickets to TicketSummaryItems, using empty strings for null text fields. The press lambda
 * casts its argument to String, so it fails for any other type.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketItemMapper {

    fun mapTickets(tickets: List<Ticket>, onPressed: (String) -> Unit): List<TicketSummaryItem> {
        return tickets.map { ticket ->
            TicketSummaryItem(
                ticket.id ?: "",
                ticket.title ?: "",
                ticket.type ?: "",
                ticket.timeFrame ?: "",
                ticket.screenshot,
                ticket.read,
                { onPressed(it as String) },
            )
        }
    }
}
