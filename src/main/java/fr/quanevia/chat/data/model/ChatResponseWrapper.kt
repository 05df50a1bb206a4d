/*
 * Gson wrapper that reads a single chat from the JSON chat key.
 */
package fr.quanevia.chat.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ChatResponseWrapper(
    @Expose @SerializedName("chat")
    val chat: ChatResponse
)
