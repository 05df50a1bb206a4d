package com.syvinor.shake.internal.data.db.models

/** A row of the kit's chat_participants table (written from ShakeDatabaseHelper). */
internal class DbChatParticipant {
    var id: String? = null
    var name: String? = null
    var role: String? = null
}
