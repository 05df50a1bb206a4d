/*
 * Turns a Firebase snapshot of a chat message into one of four Message2 variants, chosen by two
 * tests: whether the owner equals currentUserId and whether pictureContent is non-empty. Each
 * variant takes the snapshot key as its id and a clock time formatted from the message timestamp.
 * Only the variants for other users' messages carry the sender's picture and owner id.
 */
package app.messaging.ui

import android.content.Context
import app.chat.model.Message2
import app.extensions.DateFormatter
import com.google.firebase.database.DataSnapshot
import fr.quanevia.messaging.data.model.Message

fun DataSnapshot.toMessageItem(
    currentUserId: String,
    context: Context
): Message2 {
    val message = getValue(Message::class.java)!!
    val isOwnMessage = message.owner == currentUserId

    return if (isOwnMessage) {
        // A null or empty pictureContent gives a text message. For example, an own message with
        // pictureContent "" and a null content becomes YourMessage with text "".
        if (message.pictureContent.isNullOrEmpty()) {
            Message2.YourMessage(
                id = key!!,
                text = message.content ?: "",
                timestamp = DateFormatter.formatClockTime(message.timestamp, context)
            )
        } else {
            Message2.YourImageMessage(
                id = key!!,
                imageUrl = message.pictureContent,
                timestamp = DateFormatter.formatClockTime(message.timestamp, context),
                currentUserId
            )
        }
    } else {
        if (message.pictureContent.isNullOrEmpty()) {
            Message2.TheirMessage(
                id = key!!,
                text = message.content ?: "",
                timestamp = DateFormatter.formatClockTime(message.timestamp, context),
                pictureUrl = message.picture,
                userId = message.owner
            )
        } else {
            Message2.TheirImageMessage(
                id = key!!,
                imageUrl = message.pictureContent,
                timestamp = DateFormatter.formatClockTime(message.timestamp, context),
                pictureUrl = message.picture,
                userId = message.owner
            )
        }
    }
}
