package com.syvinor.shake.internal.data.db.models

/**
 * A row of the kit's chat_messages table (written from ShakeDatabaseHelper and ChatRepository); the
 * flags are stored as 0/1.
 */
internal data class DbChatMessage(
    var id: String? = null,
    var body: String? = null,
    var read: Int = 0,
    var failed: Int = 0,
    var synced: Int = 0,
    var ticketId: String? = null,
    var timestamp: String? = null,
    var senderId: String? = null,
)
