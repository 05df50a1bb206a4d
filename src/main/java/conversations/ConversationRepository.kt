package conversations

import app.dm.DmSpamStatus
import app.dm.ParticipantEntity
import fr.quanevia.common.data.model.response.User
import kotlinx.coroutines.flow.Flow

/**
 * A private conversation (Firebase realtime database plus the messaging API), as
 * [app.conversation.ConversationInteractor] uses it; implemented by
 * `messaging.conversation.ConversationRepository`.
 */
interface ConversationRepository {
    /** Sends the picture at [picturePath] to [contactUser] in the conversation. */
    suspend fun sendPictureMessage(conversationId: String, picturePath: String, currentUser: User, contactUser: ParticipantEntity)

    /** Sends [text] to [contactUser], creating the conversation the first time. */
    suspend fun createConversation(conversationId: String, text: String, currentUser: User, contactUser: ParticipantEntity)

    /** The user's messaging ban, if any. */
    suspend fun fetchSpamReportState(): DmSpamStatus

    /** The other participant of the conversation. */
    suspend fun observeParticipants(conversationId: String): Flow<ParticipantEntity>

    suspend fun reportSpam(conversationId: String)

    fun setWriting(conversationId: String, isWriting: Boolean)

    fun markAsRead(uuid: String, conversationId: String)

    fun leaveConversation(conversationId: String)
}
