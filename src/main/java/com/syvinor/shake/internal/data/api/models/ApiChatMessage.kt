package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A chat message of a ticket as the backend sends it.
 */
class ApiChatMessage(
    @SerializedName("id") @Expose val id: String?,
    @SerializedName("message") @Expose val message: String?,
    @SerializedName("sender_id") @Expose val senderId: String?,
    @SerializedName("created") @Expose val timestamp: String?,
    @SerializedName("is_read") @Expose val isRead: Boolean,
)
