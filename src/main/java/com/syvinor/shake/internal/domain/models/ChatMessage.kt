package com.syvinor.shake.internal.domain.models

/**
 * A message of a ticket's chat as the kit's screens use it (written from its callers: the model
 * mapper fills it from a stored row; the chat screen groups messages by sender).
 */
internal class ChatMessage(
    val id: String?,
    val body: String?,
    val timestamp: String?,
    val senderId: String?,
    val ticketId: String?,
    val read: Boolean,
    val failed: Boolean?,
)
