package com.syvinor.shake.internal

/**
 * List row describing a single ticket.
 */
internal class TicketSummaryItem(
    val ticketId: String,
    val title: String,
    val subtitle: String,
    val time: String,
    val badge: String?,
    val enabled: Boolean = true,
    val onPressed: (Any?) -> Unit,
    viewType: Int = (title + time).hashCode(),
    tag: String = ""
) : ListItem(viewType, 8, tag)
