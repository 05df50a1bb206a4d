package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The ticket whose messages were marked read.
 */
class ReadTicketResponse(@SerializedName("ticket_id") @Expose val ticketId: String?)
