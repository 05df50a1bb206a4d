package fr.quanevia.chat.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The body of `POST chats/{uuid}/messages` (ChatService.sendMessage, built by ChatViewModel). */
@Keep
data class MessageChatRequest(
    @Expose @SerializedName("message")
    val message: Message,
) {
    @Keep
    data class Message(
        @Expose @SerializedName("body")
        val body: String,
    )
}
