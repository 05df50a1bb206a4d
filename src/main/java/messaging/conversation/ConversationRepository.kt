/*
 * Sends, observes and manages one-to-one conversations by combining Firebase Realtime Database
 * writes with backend service calls. Text and picture sends build a Message and a Conversation
 * summary, write them to Firebase for both participants, and finally report the message to the
 * backend through pushMessage. Picture sends upload the image first and put the returned picture
 * into the message. observeParticipants reads the participant list once and resolves the other
 * user through UserRepository. The remaining methods write single flags or remove nodes keyed by
 * CurrentUser.uid, so a signed-in user is assumed throughout.
 */
package messaging.conversation

import android.net.Uri
import android.text.TextUtils
import api.BanUserService
import api.ConversationService
import api.DmSpamReportService
import app.dm.DmSpamStatus
import app.dm.ParticipantEntity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.debug.RemoteConfigRepository
import fr.quanevia.common.data.model.response.User
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.data.model.Message
import fr.quanevia.messaging.data.model.MessagePictureUploaded
import fr.quanevia.messaging.data.model.Participant
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.FirebaseDatabases
import fr.quanevia.ws.backend.ProgressRequestBody
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import app.messaging.firebase.ConversationRepository as ConversationUpdates
import spam.status.DmSpamReportRequest
import app.repository.UserRepository

class ConversationRepository(
    private val userRepository: UserRepository,
    private val conversationService: ConversationService,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val banUserService: BanUserService,
    private val dmSpamReportService: DmSpamReportService
) : conversations.ConversationRepository {

    override suspend fun sendPictureMessage(
        conversationId: String,
        picturePath: String,
        currentUser: User,
        contactUser: ParticipantEntity
    ) {
        // Progress and failure callbacks are ignored here, so the send waits only on
        // uploadPicture's return value or exception.
        val progressListener = object : ProgressRequestBody.ProgressListener {
            override fun onProgressUpdate(percentage: Int) {}
            override fun onFailed() {}
        }
        // The upload finishes before any Firebase write, so if it throws, no conversation or
        // message node is touched.
        val messagePictureUploaded = uploadPicture(picturePath, progressListener)
        val message = Message.Builder()
            .pictureContent(messagePictureUploaded.picture)
            .build()
        // A picture summary carries empty text content; the type field tells readers it is a
        // picture.
        val conversation = Conversation(
            id = conversationId,
            content = "",
            lastAuthorId = CurrentUser.uid,
            type = Conversation.CONVERSATION_TYPE_PICTURE
        )
        val participants = arrayListOf(
            Participant(currentUser),
            Participant(contactUser.id, contactUser.name, picture = contactUser.pictureUrl)
        )
        ConversationUpdates.updateAllParticipants(participants, Participant(currentUser), conversation.id, conversation)
        // Each participant gets a separate pushed copy under their own uuid branch, so each copy
        // gets its own generated key.
        for (participant in participants) {
            FirebaseDatabases.pushValue("conversations/$conversationId/${participant.uuid}/messages", message.toSend())
        }
        // The backend is notified last, after the Firebase writes have been issued.
        pushMessage(conversation.id!!, message)
    }

    override suspend fun createConversation(
        conversationId: String,
        text: String,
        currentUser: User,
        contactUser: ParticipantEntity
    ) {
        // Text containing a remotely configured term goes to the ban service instead of being sent
        val experiments = remoteConfigRepository.config.conversationBannedWords
        // Blank terms are skipped because contains with an empty term matches every text. Example:
        // with terms ["spam", ""], the empty term is ignored and "Buy SPAM now" matches "spam"
        // regardless of case.
        if (experiments.any { !it.isBlank() && text.contains(it, ignoreCase = true) }) {
            // A failing ban call is swallowed, so the logout below still runs and the early return
            // still prevents the message from being written.
            try {
                withContext(Dispatchers.IO) { banUserService.banUser(text) }
            } catch (ignored: Exception) {}
            CurrentUser.logOut2(false)
            return
        }

        val message = Message.Builder()
            .content(text)
            .build()
        val conversation = Conversation(
            id = conversationId,
            content = text,
            lastAuthorId = CurrentUser.uid,
            type = Conversation.conversationTypeText
        )
        val participants = arrayListOf(
            Participant(currentUser),
            Participant(contactUser.id, contactUser.name, picture = contactUser.pictureUrl)
        )
        // Both prepared updates are merged into one map so they are written together with the
        // messages below.
        val firstPair = ConversationUpdates.buildFirstConversationUpdate(participants, conversationId, conversation)
        val secondPair = ConversationUpdates.buildParticipantUpdate(
            participants, Participant(currentUser), conversationId, conversation
        )
        // The casts assume both update keys are Strings; any other key type throws
        // ClassCastException here.
        val base = mutableMapOf<String, Any?>(firstPair.key as String to firstPair.value, secondPair.key as String to secondPair.value)
        for (participant in participants) {
            val path = "conversations/$conversationId/${participant.uuid}/messages/"
            // push() only generates a unique key locally; the value itself is written through the
            // map.
            val key = FirebaseDatabases.getPrefixedReference(path).push()
            // The map is applied at the database root, so each key must include the environment
            // prefix itself.
            base["${FirebaseDatabases.getEnvironmentPrefix()}$path${key.key}"] = message.toSend()
        }
        // One multi-path updateChildren applies the summaries and both message copies atomically,
        // so readers never see only some of them.
        FirebaseDatabases.getDatabase().getReference().updateChildren(base)
        pushMessage(conversationId, message)
    }

    override suspend fun fetchSpamReportState(): DmSpamStatus {
        val response = dmSpamReportService.fetchSpamStatus()
        return DmSpamStatus(banUntil = response.banUntil)
    }

    override suspend fun observeParticipants(conversationId: String): Flow<ParticipantEntity> {
        return flow {
            // Suspends until a single read of full_participants returns; cancelling the flow
            // removes the listener so the callback cannot resume a dead continuation.
            val participants = suspendCancellableCoroutine<List<Participant>> { continuation ->
                val ref = FirebaseDatabases.getPrefixedReference("conversations").child(conversationId).child("full_participants")
                val listener = object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        continuation.resume(ParticipantsMapper.invoke(snapshot), null)
                    }

                    override fun onCancelled(error: DatabaseError) {
                        continuation.resumeWithException(error.toException())
                    }
                }
                ref.addListenerForSingleValueEvent(listener)
                continuation.invokeOnCancellation { ref.removeEventListener(listener) }
            }
            // Picks the first participant who is not the current user; throws
            // NoSuchElementException if only the current user is listed.
            val other = participants.first { it.uuid != CurrentUser.uid }
            val user = userRepository.getUser(other.uuid!!)
            // Missing name, username or picture become empty strings, and the two blocked flags
            // come from the user's status.
            emit(ParticipantEntity(
                id = user.uid,
                name = user.firstName ?: "",
                userName = user.userName ?: "",
                pictureUrl = user.picture ?: "",
                youHaveBlocked = user.status == User.Status.BLOCKED,
                youAreBlocked = user.status == User.Status.BLOCKED_BY
            ))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun reportSpam(conversationId: String) {
        dmSpamReportService.reportSpam(DmSpamReportRequest(conversationId))
    }

    override fun setWriting(conversationId: String, isWriting: Boolean) {
        // Each user writes only their own flag under writing, keyed by uid.
        val ref = FirebaseDatabases.getPrefixedReference("conversations/$conversationId/writing/${CurrentUser.uid}")
        ref.setValue(isWriting)
        // The server resets the flag to false if this client disconnects, so a dropped connection
        // does not leave the user shown as typing.
        ref.onDisconnect().setValue(false)
    }

    override fun markAsRead(uuid: String, conversationId: String) {
        FirebaseDatabases.setValue("users/$uuid/conversations/$conversationId/has_read", true)
    }

    /**
     * Removes the user's own index entry and their branch of the conversation; the other
     * participant's data is left in place.
     */
    override fun leaveConversation(conversationId: String) {
        val uid = CurrentUser.uid
        FirebaseDatabases.removeValue("users/$uid/conversations/$conversationId")
        FirebaseDatabases.removeValue("conversations/$conversationId/$uid")
    }

    private suspend fun pushMessage(conversationId: String, message: Message) {
        // TextUtils.isEmpty treats both null and "" as empty, so any message without a picture is
        // reported as text.
        val type = if (TextUtils.isEmpty(message.pictureContent)) "text" else "photo"
        conversationService.sendMessage(conversationId, message.content, type)
    }

    private suspend fun uploadPicture(
        picturePath: String, progressListener: ProgressRequestBody.ProgressListener
    ): MessagePictureUploaded {
        val requestBody = ProgressRequestBody(Uri.parse(picturePath), progressListener)
        // The multipart field name and file name are both "picture".
        val part = MultipartBody.Part.createFormData("picture", "picture", requestBody)
        return conversationService.uploadPicture(part)
    }

    private object ParticipantsMapper : Function1<DataSnapshot, List<Participant>> {
        override fun invoke(dataSnapshot: DataSnapshot): List<Participant> {
            return dataSnapshot.children.map { snapshot ->
                val participant = snapshot.getValue(Participant::class.java)!!
                participant.uuid = snapshot.key
                participant
            }
        }
    }
}
