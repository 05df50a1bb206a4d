package com.syvinor.shake.internal.data.db.models

/** The one row of the kit's users table (written from ShakeDatabaseHelper.getUser/insertUser). */
internal class DbUser {
    var id: Int = 1
    var userId: String? = null
    var endUserId: String? = null
    var metadata: Map<String, String>? = null
    var isSynced: Boolean = false
}
