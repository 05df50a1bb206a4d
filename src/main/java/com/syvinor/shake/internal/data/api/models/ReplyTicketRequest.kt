package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A chat message the user writes under a ticket.
 */
class ReplyTicketRequest(
    @SerializedName("ticket_id") @Expose val ticketId: String,
    @SerializedName("type") @Expose val type: String,
    @SerializedName("body") @Expose val body: String,
)
