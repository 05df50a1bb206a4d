/*
 * Gson model for one chat, which toEntity copies field by field (uuid, title, description) into
 * the domain Chat.
 */
package fr.quanevia.chat.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.chat.domain.entity.Chat

@Keep
data class ChatResponse(
    @Expose @SerializedName("uuid")
    val uuid: String,
    @Expose @SerializedName("title")
    val title: String,
    @Expose @SerializedName("description")
    val description: String
) {
    /**
     * This is a plain copy of the fields, with no validation or defaults applied.
     */
    fun toEntity(): Chat {
        return Chat(
            uuid = uuid,
            title = title,
            description = description
        )
    }
}
