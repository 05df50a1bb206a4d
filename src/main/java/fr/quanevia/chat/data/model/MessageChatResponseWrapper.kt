/*
 * Gson wrapper that reads a single message from the JSON message key.
 */
package fr.quanevia.chat.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MessageChatResponseWrapper(
    @Expose @SerializedName("message")
    val message: MessageChatResponse
)
