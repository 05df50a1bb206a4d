/*
 * Wraps ConversationRepository for the conversation screen. Simple actions are passed straight
 * through. Observing participants and sending text or pictures are cold flows that emit
 * Resource.Progress first and then Resource.Success, run their upstream on Dispatchers.IO and pass
 * through handleErrors. Nothing runs in those flows until they are collected.
 */
package app.conversation

import conversations.ConversationRepository
import app.repository.UserRepository2
import app.dm.ParticipantEntity
import app.extensions.handleErrors
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ConversationInteractor(
    private val conversationRepository: ConversationRepository,
    private val userRepository: UserRepository2
) {

    suspend fun fetchSpamStatus() = conversationRepository.fetchSpamReportState()

    fun leaveConversation(conversationId: String) = conversationRepository.leaveConversation(conversationId)

    suspend fun reportSpam(conversationId: String) {
        conversationRepository.reportSpam(conversationId)
    }

    fun observeParticipant(conversationId: String) = flow {
        emit(Resource.Progress())
        // Each participant list from the repository becomes its own Success after the single
        // Progress. The catch rethrows, so a repository failure still ends the flow and reaches
        // handleErrors.
        conversationRepository.observeParticipants(conversationId).catch { e ->
            throw e
        }.collect {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO).handleErrors()

    fun sendAttachment(
        conversationId: String, uri: String, currentUser: User, participantEntity: ParticipantEntity
    ) = flow {
        emit(Resource.Progress())
        // Success follows only once this call returns; a thrown error skips it.
        conversationRepository.sendPictureMessage(conversationId, uri, currentUser, participantEntity)
        emit(Resource.Success(Unit))
    }.flowOn(Dispatchers.IO).handleErrors()

    fun sendMessage(
        conversationId: String, message: String, currentUser: User, participantEntity: ParticipantEntity
    ) = flow {
        emit(Resource.Progress())
        // A text message is sent through createConversation, with the same Progress then Success
        // order.
        conversationRepository.createConversation(conversationId, message, currentUser, participantEntity)
        emit(Resource.Success(Unit))
    }.flowOn(Dispatchers.IO).handleErrors()

    fun setWriting(conversationId: String, isWriting: Boolean) {
        conversationRepository.setWriting(conversationId, isWriting)
    }

    fun markAsRead(uuid: String, conversationId: String) {
        conversationRepository.markAsRead(uuid, conversationId)
    }

}
