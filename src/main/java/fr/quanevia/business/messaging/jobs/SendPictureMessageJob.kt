/*
 * Uploads a picture and sends it as a message to every participant of a conversation. The upload
 * reports progress through this job's UploadCallbacks, which are re-posted as progress events. The
 * picture returned by the upload becomes the message content. After that, the conversation
 * summary, each participant's snapshot and message copy, and the backend notification are written
 * in that order.
 */
package fr.quanevia.business.messaging.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.messaging.data.Conversation
import fr.quanevia.business.messaging.data.Message
import fr.quanevia.business.messaging.data.Participant
import fr.quanevia.business.messaging.events.MessagePictureUploadedEvent
import fr.quanevia.business.messaging.events.SendPictureMessageErrorEvent
import fr.quanevia.business.messaging.events.UploadPictureProgressEvent
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.messages.ApiMessages
import fr.quanevia.ws.firebase.ApiMessagingUtils
import org.greenrobot.eventbus.EventBus

/**
 * persist() keeps the job stored across app restarts, and requireNetwork() holds it until a
 * connection exists.
 */
class SendPictureMessageJob(private val participants: ArrayList<Participant>, private val pictureUri: String, private val conversation: Conversation) : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork()), ProgressRequestBody.UploadCallbacks {

    override fun onRun() {

        // This has to run first, because the message content is the picture returned by the
        // upload.
        val webServiceDataResponse = ApiMessages.uploadPicture(this.pictureUri, this)
        EventBus.getDefault().post(MessagePictureUploadedEvent(webServiceDataResponse.picture))

        val messageBuilder = Message.MessageBuilder()
        messageBuilder.withPictureContent(webServiceDataResponse.picture)
        val message = messageBuilder.build()


        this.conversation.type = Conversation.CONVERSATION_TYPE_PICTURE
        // Picture messages carry no text content; the type field is what marks what was sent.
        this.conversation.content = ""
        this.conversation.lastAuthorId = SessionUtils.getUid()

        // snapshot for each participant
        ApiMessagingUtils.setSnapshotToParticipants(this.participants, this.conversation.id, this.conversation)

        //add children
        for (p in this.participants) {
            // Each participant receives their own copy of the message; the backend is notified once.
            ApiMessagingUtils.sendMessage(this.conversation.id, p.uuid, message)
        }
        ApiMessages.sendMessage(this.conversation.id, message)


    }


    /**
     * Posted when the queue cancels the job, so subscribers can react to a failed send.
     */
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(SendPictureMessageErrorEvent())
    }

    override fun onProgressUpdate(percentage: Int) {
        EventBus.getDefault().post(UploadPictureProgressEvent(percentage))
    }
}
