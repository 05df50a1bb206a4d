package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Changes the app's user id or metadata of a registered user.
 */
class UpdateUserRequest(
    @SerializedName("end_user_id") @Expose val endUserId: String?,
    @SerializedName("metadata_") @Expose val metadata: Map<String, String>?,
)
