/*
 * Gson model whose data array holds the chat list as ChatResponse items.
 */
package fr.quanevia.chat.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ChatListResponse(
    @Expose @SerializedName("data")
    val chats: List<ChatResponse>
)
