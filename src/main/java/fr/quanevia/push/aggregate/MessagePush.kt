/*
 * Reads a chat-message notification from the Bundle into nullable fields. The aggregate id is the
 * conversation id's hash with no offset, so messages of one conversation share one id.
 */
package fr.quanevia.push.aggregate

import android.os.Bundle
import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.push.Push

class MessagePush(bundle: Bundle) : Push() {

    val conversationId: String?
    private val messageType: String?
    private val message: String?
    val firstName: String?
    val picture: String?
    private val notifType: String?

    init {
        conversationId = bundle.getString("conversation_id")
        messageType = bundle.getString("type")
        message = bundle.getString("message")
        // date is read but not stored.
        bundle.getString("date")
        firstName = bundle.getString("first_name")
        picture = bundle.getString("user_picture")
        notifType = bundle.getString("notif_type")
    }

    override fun getAggregateId(): Int {
        return conversationId!!.hashCode()
    }

    fun getTypedMessage(): String {
        // Emoji and photo messages get localized placeholder text. Any other type, including a
        // missing one, returns the raw message, which throws via !! if absent.
        return when (messageType) {
            "emoji" -> QuaneviaApplication.getInstance().resources.getString(R.string.push_message_emoji)
            "photo" -> QuaneviaApplication.getInstance().resources.getString(R.string.push_message_picture)
            else -> message!!
        }
    }

    override fun getType(): String? {
        return notifType
    }
}
