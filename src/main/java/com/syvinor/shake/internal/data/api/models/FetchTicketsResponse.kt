/*
 * Gson models of the backend's answer to a ticket fetch: tickets, each carrying its messages as
 * ApiChatMessage, plus the chat participants. Every field is nullable, so a key missing from the
 * JSON reads as null.
 */
package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user's tickets changed since the last sync, with their messages, and the chat participants.
 */
class FetchTicketsResponse(
    @SerializedName("tickets") @Expose val tickets: List<ApiTicket>?,
    @SerializedName("participants") @Expose val participants: List<ApiChatParticipant>?,
)

/**
 * One ticket of that answer, with its messages nested in it.
 */
class ApiTicket(
    @SerializedName("id") @Expose val id: String?,
    @SerializedName("title") @Expose val title: String?,
    @SerializedName("type") @Expose val type: String?,
    @SerializedName("messages") @Expose val messages: List<ApiChatMessage>?,
)

/**
 * One chat participant, with the role kept as the string the backend sends.
 */
class ApiChatParticipant(
    @SerializedName("id") @Expose val id: String?,
    @SerializedName("name") @Expose val name: String?,
    @SerializedName("role") @Expose val role: String?,
)
