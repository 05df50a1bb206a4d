package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Registers the app user with the backend: the device's push token, the id the app gives its user
 * (Shake.registerUser) and the user's metadata.
 */
class RegisterUserRequest(
    @SerializedName("device_token") @Expose val deviceToken: String?,
    @SerializedName("end_user_id") @Expose val endUserId: String?,
    @SerializedName("metadata_") @Expose val metadata: Map<String, String>?,
)
