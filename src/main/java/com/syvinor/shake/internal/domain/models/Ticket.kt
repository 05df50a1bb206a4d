package com.syvinor.shake.internal.domain.models

/**
 * A report as the user's ticket list shows it (written from its callers: TicketMapper fills it
 * from a sent report, the chat repository marks it read when none of its messages is unread,
 * TicketItemMapper turns it into a list row).
 */
class Ticket {
    var id: String? = null
    var title: String? = null
    var type: String? = null
    /** When the report was sent, as the report holds it. */
    var timestamp: String? = null
    /** How long ago, as shown in the list ("Now", "5m", "2h"...). */
    var timeFrame: String? = null
    var screenshot: String? = null
    var read: Boolean = false
}
