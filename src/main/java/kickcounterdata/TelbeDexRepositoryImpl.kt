/*
 * Keeps kick-counter sessions through the DAO. saveSession delegates to updateSession, which
 * inserts a session whose id is 0 and updates any other session, then returns the same object.
 */
package kickcounterdata

import fr.quanevia.tools.telbedex.data.model.TelbeDexSession
import telbedex.TelbeDexRepository
import telbedex.TelbeDexSessionDao

/** The kick-counter sessions in the TelbeDexSession table (written from TelbeDexRepositoryDefinition and TelbeDexUseCase). */
class TelbeDexRepositoryImpl(private val dao: TelbeDexSessionDao) : TelbeDexRepository {

    override suspend fun saveSession(session: TelbeDexSession) {
        updateSession(session)
    }

    override suspend fun getCurrentSession(): List<TelbeDexSession> = dao.getAll()

    override suspend fun getLastSession(): TelbeDexSession? = dao.getLastSession()

    override suspend fun updateSession(session: TelbeDexSession): TelbeDexSession {
        // An id of 0 marks a session that was never stored. Writing back the id from insert sends
        // the next save down the update branch instead of inserting a duplicate.
        if (session.id == 0L) {
            session.id = dao.insert(session)
        } else {
            dao.update(session)
        }
        return session
    }

    override suspend fun deleteSession(session: TelbeDexSession) {
        dao.delete(session)
    }
}
