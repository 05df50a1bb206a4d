/*
 * Gson model for one chat message; toEntity turns it into the domain MessageChat by mapping the
 * nested user and converting the created_at string with DateUtils.parseDate.
 */
package fr.quanevia.chat.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.chat.domain.entity.MessageChat
import fr.quanevia.common.data.model.response.User
import fr.quanevia.utils.DateUtils

@Keep
data class MessageChatResponse(
    @Expose @SerializedName("uuid")
    val uuid: String,
    @Expose @SerializedName("user")
    val user: User,
    @Expose @SerializedName("content")
    val content: String,
    @Expose @SerializedName("created_at")
    val createdAt: String
) {
    /**
     * User fields are renamed into MessageChatUser: uid becomes id, userName becomes username,
     * picture becomes pictureUrl and isCurrentUser becomes isMine.
     */
    fun toEntity(): MessageChat {
        return MessageChat(
            uuid = uuid,
            user = MessageChat.MessageChatUser(
                id = user.uid,
                username = user.userName,
                pictureUrl = user.picture,
                isMine = user.isCurrentUser
            ),
            content = content,
            createdAt = DateUtils.parseDate(createdAt)
        )
    }
}
