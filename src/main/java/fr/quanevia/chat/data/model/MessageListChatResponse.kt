/*
 * Gson model whose data array holds a list of MessageChatResponse items.
 */
package fr.quanevia.chat.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MessageListChatResponse(
    @Expose @SerializedName("data")
    val messages: List<MessageChatResponse>
)
