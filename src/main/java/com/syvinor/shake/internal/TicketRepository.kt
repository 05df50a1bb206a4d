package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import java.io.File
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * The user's tickets and their chats, kept locally and synced with the kit's server (written from
 * its implementation ChatRepository and its callers, the kit's use cases).
 */
internal interface TicketRepository {
    fun observeTickets(): Flow<List<Ticket>>
    suspend fun clearTickets()
    fun observeTicketChatMessages(ticketId: String): Flow<List<ChatMessage>>
    fun observeTicket(ticketId: String): Flow<Ticket?>
    suspend fun getTicket(ticketId: String): Ticket?
    fun observeChatMessages(): Flow<List<ChatMessage>>
    suspend fun clearChatMessages()
    fun observeChatParticipants(): Flow<List<ChatParticipant>>
    suspend fun clearParticipants()
    /** Stores the tickets changed since lastActivity (all when 0) and returns one notification per ticket with an unread message. */
    suspend fun fetchTickets(userId: String, lastActivity: Long): List<ChatNotification>
    suspend fun getLastTicketActivity(): Long
    suspend fun markTicketRead(userId: String, ticketId: String)
    suspend fun sendChatMessage(userId: String, ticketId: String, message: String)
    suspend fun resendChatMessage(userId: String, messageId: String)
    suspend fun hasUnsyncedTickets(): Boolean
    suspend fun uploadUnsyncedTickets(userId: String)
    fun uploadReport(shakeReport: ShakeReport): Call<ResponseBody>?
    fun uploadFeedbackFile(file: File): Call<RemoteUrl>
    fun uploadCrashReport(crashFile: File): Call<ResponseBody>
}
