package com.syvinor.shake.internal.data.db.models.activityHistory

/** A row of the kit's activity_history table: the event as JSON, its type and time (written from ShakeDatabaseHelper). */
internal class DbActivityHistoryEvent {
    var id: Int = 0
    var data: String? = null
    var type: String? = null
    var timestamp: String? = null
}
