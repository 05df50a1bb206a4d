/*
 * Sends a text message in a two-person conversation. It updates the conversation summary, then
 * writes both participants' snapshots and a copy of the message under each participant in one
 * Firebase multi-path update. Finally it notifies the backend once.
 */
package fr.quanevia.business.messaging.jobs

import android.util.Log
import com.birbit.android.jobqueue.Params
import com.google.firebase.database.FirebaseDatabase
import fr.quanevia.business.messaging.data.Conversation
import fr.quanevia.business.messaging.data.Message
import fr.quanevia.business.messaging.data.Participant
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.log.Logger
import fr.quanevia.utils.FirebaseUtils
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.exceptions.UnexpectedErrorException
import fr.quanevia.ws.backend.services.messages.ApiMessages
import fr.quanevia.ws.firebase.ApiMessagingUtils

class SendMessageTextJob(private val participants: ArrayList<Participant>, private val text: String, private val conversation: Conversation) : AbstractJob(Params(1)) {
    override fun onRun() {
        // Any count other than two is logged and reported as WrongParticipantNumberException, and
        // nothing is written or sent.
        if (this.participants.size != 2) {
            Logger.log("Messages", "Wrong participant number : " + this.participants.size, true)
            Logger.exception(WrongParticipantNumberException())
            return
        }

        val messageBuilder = Message.MessageBuilder()
        messageBuilder.withContent(this.text)
        val message = messageBuilder.build()

        // These lines change the conversation object that was passed in, so the snapshots built
        // next carry the new type, text and author.
        this.conversation.type = Conversation.CONVERSATION_TYPE_TEXT
        this.conversation.content = this.text
        this.conversation.lastAuthorId = SessionUtils.getUid()

        val snapshot = HashMap<String, Any?>()

        //snapshot for each participant
        val mySnapshot = ApiMessagingUtils.mySnapShot(this.participants, this.conversation.id, this.conversation)
        snapshot.put(mySnapshot.key, mySnapshot.value)

        val otherSnapshot = ApiMessagingUtils.otherSnapShot(this.participants, this.conversation.id, this.conversation)
        snapshot.put(otherSnapshot.key, otherSnapshot.value)

        // add children
        for (p in this.participants) {
            val pathparticipant = "conversations/" + this.conversation.id + "/" + p.uuid + "/messages/"
            // push() only generates a new unique child key here; the actual write happens later in
            // updateChildren.
            val idNewMessage = FirebaseUtils.getRef(pathparticipant).push()
            // Keys are full paths from the root, for example the root path plus
            // conversations/<id>/<uuid>/messages/<new key>, so one map can hold writes to many
            // locations.
            snapshot.put(FirebaseUtils.getRootPath() + pathparticipant + idNewMessage.key, message.toSend())
        }

        val database = FirebaseDatabase.getInstance()
        // A single updateChildren call on the root applies the snapshots and both message copies
        // together; it is not awaited before the backend is notified.
        val rootRef = database.getReference()

        //update snapshot
        rootRef.updateChildren(snapshot)


        // send notification, once for the message; a failed call is only logged.
        try {
            ApiMessages.sendMessage(conversation.id, message)
        } catch (ex: UnexpectedErrorException) {
            Log.e("Send text message error", "Error While trying to notify of a send of message")
        }
    }
}
