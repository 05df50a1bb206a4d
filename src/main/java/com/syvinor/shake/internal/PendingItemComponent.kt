package com.syvinor.shake.internal

/**
 * List row of a report that waits to be uploaded (written from its callers: the home screen's
 * list, bound by TicketViewHolder2).
 */
class PendingItemComponent(
    val description: String,
    val time: String,
    val screenshot: String?,
    tag: String = "",
) : ListItem((description + time).hashCode(), 10, tag)
