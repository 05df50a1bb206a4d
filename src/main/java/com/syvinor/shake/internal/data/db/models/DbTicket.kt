package com.syvinor.shake.internal.data.db.models

/** A row of the kit's tickets table (written from ShakeDatabaseHelper, which fills it column by column). */
internal class DbTicket {
    var id: String? = null
    var screenshot: String? = null
    var time: String? = null
    var title: String? = null
    var type: String? = null
    var lastActivity: String? = null
    /** 1 once the server knows the ticket was read, else 0. */
    var syncedRead: Int = 0
}
