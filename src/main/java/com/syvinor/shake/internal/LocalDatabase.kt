/*
 * Declares every call the kit's services make on local storage, grouped by what is stored:
 * tickets, the single user row, chat messages, chat participants and activity-history events. The
 * plain get calls return one snapshot, and the Flow calls are for screens that follow changes. A
 * nullable return means a row may be missing.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.data.db.models.activityHistory.DbActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import kotlinx.coroutines.flow.Flow

/**
 * The kit's local store (written from its implementation ShakeDatabaseHelper): tickets, the user,
 * chat messages and participants, and the activity history. The observe calls emit again after
 * each change of their table.
 */
internal interface LocalDatabase {
    fun observeTicket(ticketId: String): Flow<DbTicket?>
    fun observeTickets(): Flow<List<DbTicket>>
    /**
     * Returns null when no stored ticket has this id.
     */
    fun getTicket(ticketId: String): DbTicket?
    fun getTickets(): List<DbTicket>
    /**
     * Returns the tickets whose sync with the server is still outstanding.
     */
    fun getUnsyncedTickets(): MutableList<DbTicket>
    fun insertTickets(tickets: List<DbTicket>)
    fun clearTickets()
    fun updateTicketLastActivity(ticketId: String, lastActivity: String)
    fun updateTicketSyncedRead(ticketId: String, syncedRead: Boolean)

    fun getUser(): DbUser?
    fun observeUser(): Flow<DbUser?>
    fun insertUser(user: DbUser)
    fun deleteUser()

    fun observeChatMessage(): Flow<List<DbChatMessage>>
    fun observeChatMessageById(ticketId: String): Flow<List<DbChatMessage>>
    fun getChatMessage(messageId: String): DbChatMessage?
    fun getChatMessagesByTicketId(ticketId: String): List<DbChatMessage>
    fun insertChatMessage(chatMessage: DbChatMessage)
    fun insertChatMessages(chatMessages: List<DbChatMessage>)
    fun clearChatMessages()
    fun markChatMessagesRead(ticketId: String)
    /**
     * Removes the message with the given id and stores the new one in a single call, for example
     * to swap a locally written message for its stored copy.
     */
    fun replaceChatMessage(messageIdToDelete: String, newMessage: DbChatMessage)

    fun observeChatParticipants(): Flow<List<DbChatParticipant>>
    fun getChatParticipants(): List<DbChatParticipant>
    fun insertChatParticipants(chatParticipants: List<DbChatParticipant>)
    fun clearChatParticipants()

    /**
     * Takes the domain event but returns database rows. NetworkRequestRecorder passes a
     * NetworkRequest here, so any ActivityHistoryEvent subtype can be stored.
     */
    fun insertActivityHistoryEvent(activityHistoryEvent: ActivityHistoryEvent)
    fun getActivityHistoryEvents(): MutableList<DbActivityHistoryEvent>
}
