package com.syvinor.shake.internal.domain.models

/** Someone in a ticket's chat: the app's user (role "MOBILE_SDK") or the support side (written from its callers). */
internal class ChatParticipant(
    val id: String?,
    val name: String?,
    val role: String?,
)
