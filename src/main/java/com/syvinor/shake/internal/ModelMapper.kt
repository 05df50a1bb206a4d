/*
 * Maps data in two directions. Server models become database rows that ChatRepository can store:
 * tickets, their flattened messages and participants. Database rows become the domain models the
 * screens use. Rows hold read, failed and synced state as the integers 1 and 0, and the domain
 * models hold read and failed as booleans. Every mapped message gets the id of the ticket it
 * belongs to.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ApiChatMessage
import com.syvinor.shake.internal.data.api.models.ApiChatParticipant
import com.syvinor.shake.internal.data.api.models.ApiTicket
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.Ticket

/**
 * Turns the server's tickets and messages into stored rows, and stored rows into the models the
 * screens use (written from its caller ChatRepository). A message from the server counts as synced.
 */
internal class ModelMapper(private val timeCalculator: TimeCalculator) {

    /**
     * A null row still gives a Ticket, with every field null.
     */
    fun toTicket(dbTicket: DbTicket?): Ticket = Ticket().apply {
        id = dbTicket?.id
        title = dbTicket?.title
        type = dbTicket?.type
        timestamp = dbTicket?.time
        // Relative time is taken from the last activity, or from the creation time when there is
        // none. For a ticket with messages at t1 and t5, toDbTickets stores t5, so timeFrame is
        // computed from t5.
        timeFrame = timeCalculator.calculate(dbTicket?.lastActivity ?: dbTicket?.time).toString()
        screenshot = dbTicket?.screenshot
    }

    fun toTickets(dbTickets: List<DbTicket>): List<Ticket> = dbTickets.map { toTicket(it) }

    fun toChatMessages(dbMessages: List<DbChatMessage>): List<ChatMessage> = dbMessages.map {
        // Only the value 1 counts as true, so a read of 0 or 2 both give false.
        ChatMessage(it.id, it.body, it.timestamp, it.senderId, it.ticketId, it.read == 1, it.failed == 1)
    }

    fun toChatParticipants(dbParticipants: List<DbChatParticipant>): List<ChatParticipant> =
        dbParticipants.map { ChatParticipant(it.id, it.name, it.role) }

    /** The server's tickets as rows; a ticket's last activity is its newest message. */
    fun toDbTickets(apiTickets: List<ApiTicket>): List<DbTicket> = apiTickets.map { apiTicket ->
        DbTicket().apply {
            id = apiTicket.id
            title = apiTicket.title
            type = apiTicket.type
            // The first message is taken as the creation time and the last as the newest, so this
            // needs the server to list messages oldest first. Null or empty messages leave both
            // times null.
            time = apiTicket.messages?.firstOrNull()?.timestamp
            lastActivity = apiTicket.messages?.lastOrNull()?.timestamp
            // A ticket freshly loaded from the server starts with its read state in step with the
            // server.
            syncedRead = 1
        }
    }

    /**
     * Flattens the messages of all tickets into one list, in ticket order, each tagged with its
     * ticket's id. A ticket with a null id tags its messages with an empty string.
     */
    fun toChatMessagesFromTickets(apiTickets: List<ApiTicket>): List<DbChatMessage> =
        apiTickets.flatMap { apiTicket ->
            apiTicket.messages.orEmpty().map { toDbChatMessage(it, apiTicket.id ?: "") }
        }

    fun toDbChatParticipants(apiParticipants: List<ApiChatParticipant>): List<DbChatParticipant> =
        apiParticipants.map { apiParticipant ->
            DbChatParticipant().apply {
                id = apiParticipant.id
                name = apiParticipant.name
                role = apiParticipant.role
            }
        }

    /**
     * failed is 0 and synced is 1 because the message came from the server. Only read carries the
     * server's value.
     */
    fun toDbChatMessage(apiChatMessage: ApiChatMessage, ticketId: String): DbChatMessage =
        DbChatMessage(
            id = apiChatMessage.id,
            body = apiChatMessage.message,
            read = if (apiChatMessage.isRead) 1 else 0,
            failed = 0,
            synced = 1,
            ticketId = ticketId,
            timestamp = apiChatMessage.timestamp,
            senderId = apiChatMessage.senderId,
        )
}
