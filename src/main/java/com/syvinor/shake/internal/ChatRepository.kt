/*
 * Keeps tickets, chat messages and participants in LocalDatabase and syncs them with ShakeApi,
 * with ModelMapper converting between api, db and domain models. The observe methods read database
 * flows on the IO dispatcher, and each ticket's read flag is worked out from whether any of its
 * stored messages has read == 0. Fetching writes tickets, participants and messages to the
 * database, then builds chat notifications from the same response. Sending a message stores a
 * local copy first, then posts it and swaps in the server's copy, or marks the local copy failed.
 * Most sync methods catch exceptions and drop them, returning empty results or zero.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.report.ReportType
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.ResponseBody
import retrofit2.Call

internal class ChatRepository(
    private val db: LocalDatabase,
    private val api: ShakeApi,
    private val mapper: ModelMapper
) : TicketRepository {

    override fun observeTickets(): Flow<List<Ticket>> {
        return db.observeTickets().map { mapper.toTickets(it) }
            .map { tickets -> tickets.apply {
                forEach { ticket ->
                    val unread = db.getChatMessagesByTicketId(ticket.id ?: "").any { it.read == 0 }
                    ticket.read = !unread
                }
            } }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun clearTickets() {
        db.clearTickets()
    }

    override fun observeTicketChatMessages(ticketId: String): Flow<List<ChatMessage>> {
        return db.observeChatMessageById(ticketId).map { mapper.toChatMessages(it) }
            .flowOn(Dispatchers.IO)
    }

    override fun observeTicket(ticketId: String): Flow<Ticket?> {
        return db.observeTicket(ticketId)
            .map { mapper.toTicket(it).apply {
                // Same read derivation as observeTickets, for a single ticket.
                val unread = db.getChatMessagesByTicketId(id ?: "").any { it.read == 0 }
                read = !unread
            } }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun getTicket(ticketId: String): Ticket? {
        // There is no dispatcher switch here, and null is returned when no row matches.
        return db.getTicket(ticketId)?.let { mapper.toTicket(it) }
    }

    override fun observeChatMessages(): Flow<List<ChatMessage>> {
        return db.observeChatMessage().map { mapper.toChatMessages(it) }.flowOn(Dispatchers.IO)
    }

    override suspend fun clearChatMessages() {
        db.clearChatMessages()
    }

    override fun observeChatParticipants(): Flow<List<ChatParticipant>> {
        return db.observeChatParticipants().map { mapper.toChatParticipants(it) }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun clearParticipants() {
        db.clearChatParticipants()
    }

    override suspend fun fetchTickets(
        userId: String,
        lastActivity: Long
    ): List<ChatNotification> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // A lastActivity of zero or less is sent to the api as null rather than as a
                // number.
                val activity = if (lastActivity > 0) {
                    lastActivity
                } else {
                    null
                }

                val response = api.fetchTickets(userId, activity)

                // A response with null tickets or participants is mapped as an empty list.
                val tickets = mapper.toDbTickets(response.tickets ?: emptyList())
                val ticketMessages =
                    mapper.toChatMessagesFromTickets(response.tickets ?: emptyList())
                val participants = mapper.toDbChatParticipants(response.participants ?: emptyList())

                // All three inserts run before notifications are built. An exception in any step
                // returns an empty list, and rows that were already inserted stay in the database.
                db.insertTickets(tickets)
                db.insertChatParticipants(participants)
                db.insertChatMessages(ticketMessages)

                mapTickets(response)
            } catch (_: Exception) {
                emptyList()
            }
        }
    }

    override suspend fun getLastTicketActivity(): Long {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val tickets = db.getTickets()
                val lastActivity =
                    DateUtils.parseToMillis(tickets.firstOrNull()?.lastActivity ?: "")
                // A nonzero value is bumped by one, so 1000 becomes 1001. A zero stays 0, which
                // fetchTickets then sends as null.
                if (lastActivity != 0L) lastActivity.plus(1) else lastActivity
            } catch (_: Exception) {
                0L
            }
        }
    }

    override suspend fun markTicketRead(userId: String, ticketId: String) {
        withContext(Dispatchers.IO) {
            try {
                val ticket = db.getTicket(ticketId)
                val messages = db.getChatMessagesByTicketId(ticketId)

                // A read update is sent only when some stored message is still unread. ticket!!
                // throws when there is no ticket row, and that exception is swallowed.
                if (messages.any { it.read == 0 }) {
                    sendTicketRead(userId, ticket!!)
                }
            } catch (_: Exception) {
            }
        }
    }

    override suspend fun sendChatMessage(userId: String, ticketId: String, message: String) {
        withContext(Dispatchers.IO) {
            try {
                // The sender is the participant with role "MOBILE_SDK", or "" if there is none.
                val fromId = db.getChatParticipants().firstOrNull { it.role == "MOBILE_SDK" }?.id ?: ""
                // The random UUID is a temporary id, which sendPendingChatMessage later replaces
                // with the server's message.
                val msg = DbChatMessage(
                    UUID.randomUUID().toString(),
                    message,
                    read = 0,
                    failed = 0,
                    synced = 1,
                    ticketId,
                    DateUtils.getCurrentTimestamp(),
                    fromId
                )

                // This must run before the insert so that the stored timestamp is never earlier
                // than the ticket's last activity.
                updateMessageTimestamp(msg)

                db.insertChatMessage(msg)
                updateChatLastRead(ticketId)

                // The network send goes through resendChatMessage, which reloads the row just
                // inserted.
                resendChatMessage(userId, msg.id!!)
            } catch (_: Exception) {
            }
        }
    }

    override suspend fun resendChatMessage(userId: String, messageId: String) {
        withContext(Dispatchers.IO) {
            try {
                val message = db.getChatMessage(messageId)

                // A missing message makes message!! throw, and the exception is caught silently.
                sendPendingChatMessage(userId, message!!)
            } catch (_: Exception) {
            }
        }
    }

    override suspend fun hasUnsyncedTickets(): Boolean {
        return db.getTickets()?.isNotEmpty() == true
    }

    override suspend fun uploadUnsyncedTickets(userId: String) {
        withContext(Dispatchers.IO) {
            try {
                val unsyncedTickets = db.getUnsyncedTickets()
                // Each unsynced ticket goes through sendTicketRead, which also marks its messages
                // read locally.
                unsyncedTickets.forEach {
                    sendTicketRead(userId, it)
                }
            } catch (_: Exception) {
            }
        }
    }

    override fun uploadReport(shakeReport: ShakeReport): Call<ResponseBody>? {
        // Returns null when reportType is null or is neither a feedback nor a crash type. The
        // feedback check comes first.
        val reportType = shakeReport.reportType ?: return null
        return when {
            ReportType.isFeedbackReport(reportType) -> {
                api.postIssueTrackingReport(shakeReport)
            }

            ReportType.isCrashReport(reportType) -> {
                api.postCrashReport(shakeReport)
            }

            else -> {
                null
            }
        }
    }

    override fun uploadFeedbackFile(file: File): Call<RemoteUrl> {
        // The Retrofit Call is returned without being executed, so the caller decides whether to
        // execute or enqueue it.
        val attachment = NetworkUtils.createFilePart(file)

        return api.uploadFile(attachment)
    }

    override fun uploadCrashReport(crashFile: File): Call<ResponseBody> {
        val crashReport = NetworkUtils.createFilePart(crashFile)
        return api.uploadCrashReportFile(crashReport)
    }

    // region Helpers
    private fun updateChatLastRead(ticketId: String) {
        try {
            // The ticket's last activity is set to the timestamp of the last message the query
            // returns, with a null timestamp stored as "".
            val latestMessage = db.getChatMessagesByTicketId(ticketId).lastOrNull()

            latestMessage?.let { db.updateTicketLastActivity(ticketId, it.timestamp ?: "") }
        } catch (_: Exception) {
        }
    }

    private fun updateMessageTimestamp(msg: DbChatMessage) {
        try {
            val ticketMsTime =
                DateUtils.parseToMillis(db.getTicket(msg.ticketId ?: "")?.lastActivity ?: "")
            val msgMsTime = DateUtils.parseToMillis(msg.timestamp ?: "")

            // If the ticket is at 5000 ms and the message at 4000 ms, the message becomes 5001 ms.
            // If either value parses to 0, the message is left unchanged.
            if (ticketMsTime != 0L && msgMsTime != 0L && ticketMsTime > msgMsTime) {
                msg.timestamp =
                    DateUtils.formatTimestamp(ticketMsTime.plus(1))
            }
        } catch (_: Exception) {
        }
    }

    private suspend fun sendPendingChatMessage(userId: String, message: DbChatMessage) {
        withContext(Dispatchers.IO) {
            // tempId is read before the try block so the catch block can find the local copy
            // again.
            val tempId = message.id ?: ""

            try {
                val ticketId = message.ticketId ?: ""
                val body = message.body ?: ""
                // The reply request uses the stored ticket's type, or "" when there is no ticket.
                val type = db.getTicket(ticketId)?.type ?: ""
                val replyTicketRequest = ReplyTicketRequest(ticketId, type, body)

                val apiChatMessage = api.replyToTicket(userId, replyTicketRequest)

                val dbChatMessage = mapper.toDbChatMessage(apiChatMessage, ticketId)

                // The temporary local row is swapped for the server's message, mapped under the
                // same ticketId.
                db.replaceChatMessage(tempId, dbChatMessage)
                updateChatLastRead(ticketId)
            } catch (_: Exception) {
                // On failure the local copy is reloaded and re-inserted with failed = 1. If that
                // row no longer exists, nothing is written.
                val dbPendingChatMessage = db.getChatMessage(tempId)?.apply { failed = 1 }

                dbPendingChatMessage?.let { db.insertChatMessage(it) }
            }
        }
    }

    private fun mapTickets(ticketsResponse: FetchTicketsResponse): List<ChatNotification> {
        return ticketsResponse.tickets?.map { ticket ->
            val ticketId = ticket.id ?: ""
            val title = ticket.title ?: ""

            // Each ticket yields at most one notification, built from its first unread message.
            // Tickets with no unread messages become null and are removed by filterNotNull.
            ticket.messages?.firstOrNull { !it.isRead }?.let { unreadMessage ->
                ChatNotification(
                    ticketId,
                    title,
                    unreadMessage.message ?: ""
                )
            }
        }?.filterNotNull() ?: emptyList()
    }

    private suspend fun sendTicketRead(userId: String, ticket: DbTicket) {
        withContext(Dispatchers.IO) {
            val ticketId = ticket.id ?: ""
            val type = ticket.type ?: ""

            try {
                // Messages are marked read locally before the api call, so they stay read even
                // when the call fails and the ticket is flagged as not synced.
                db.markChatMessagesRead(ticketId)
                api.markTicketsRead(userId, ReadTicketRequest(ticketId, type))
            } catch (_: Exception) {
                db.updateTicketSyncedRead(ticketId, false)
                // This return skips the success update below.
                return@withContext
            }

            try {
                // The ticket is flagged as synced only after both the local update and the api
                // call succeed.
                db.updateTicketSyncedRead(ticketId, true)
            } catch (_: Exception) {
                db.updateTicketSyncedRead(ticketId, false)
            }
        }
    }
    //endregion Helpers
}
