/*
 * Wraps each session repository call in a cold flow that runs on Dispatchers.IO and emits one
 * success Resource. Writes emit Unit and reads emit the repository's value; nothing here catches
 * errors, so a throwing repository call reaches the collector.
 */
package app.telbedex

import fr.quanevia.common.model.Resource
import fr.quanevia.tools.telbedex.data.model.TelbeDexSession
import telbedex.TelbeDexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TelbeDexUseCase(private val repository: TelbeDexRepository) {

    fun saveSession(session: TelbeDexSession) = flow {
        repository.saveSession(session)
        emit(Resource.success(Unit))
    }.flowOn(Dispatchers.IO)

    fun deleteSession(session: TelbeDexSession) = flow {
        repository.deleteSession(session)
        emit(Resource.success(Unit))
    }.flowOn(Dispatchers.IO)

    fun getCurrentSession() = flow {
        emit(Resource.success(repository.getCurrentSession()))
    }.flowOn(Dispatchers.IO)

    fun getLastSession() = flow {
        emit(Resource.success(repository.getLastSession()))
    }.flowOn(Dispatchers.IO)

    /**
     * The start time is read when the flow is collected, not when this method is called.
     */
    fun startNewSession() = flow {
        // The session id keeps its default value
        val session = TelbeDexSession(
            start = System.currentTimeMillis(),
            end = 0L)
        // Emits updateSession's result rather than the session built above.
        emit(Resource.success(repository.updateSession(session)))
    }.flowOn(Dispatchers.IO)

    fun stopSession(session: TelbeDexSession) = flow {
        emit(Resource.success(repository.updateSession(session)))
    }.flowOn(Dispatchers.IO)
}
