package telbedex

import fr.quanevia.tools.telbedex.data.model.TelbeDexSession

/** The kick-counter sessions (written from TelbeDexUseCase, which calls these). */
interface TelbeDexRepository {
    suspend fun saveSession(session: TelbeDexSession)

    /** Every stored session, the last started first. */
    suspend fun getCurrentSession(): List<TelbeDexSession>

    suspend fun getLastSession(): TelbeDexSession?

    /** Inserts a new session (id 0) or updates a stored one; returns it with its row id. */
    suspend fun updateSession(session: TelbeDexSession): TelbeDexSession

    suspend fun deleteSession(session: TelbeDexSession)
}
