package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The registered app user: the backend's id for it, and the app's own user id and metadata as
 * stored.
 */
class RegisterUserResponse(
    @SerializedName("id") @Expose val id: String?,
    @SerializedName("end_user_id") @Expose val endUserId: String?,
    @SerializedName("metadata_") @Expose val metadata: Map<String, String>?,
)
