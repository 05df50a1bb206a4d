package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Marks the messages of a ticket as read.
 */
class ReadTicketRequest(
    @SerializedName("ticket_id") @Expose val ticketId: String,
    @SerializedName("type") @Expose val type: String,
)
