/*
 * Plain holder for the user record, with defaults for every field.
 */
package com.syvinor.shake.internal.domain.models

internal data class User(
    var id: Int = 1,

    var userId: String? = null,

    var endUserId: String = "",

    var metadata: Map<String, String> = HashMap(),

    var isSynced: Boolean = false
)
